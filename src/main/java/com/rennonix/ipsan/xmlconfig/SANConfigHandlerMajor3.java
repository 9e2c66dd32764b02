/*
 * Builds an in-memory configuration tree from a SAX parse of an XML document and hangs every
 * recognized element under the XSANConfig root given to the constructor. startElement turns the
 * element's qualified name into a number through nameHashtable, creates the matching node, copies
 * its attributes into it through attributeHashtable and the string parsers, stores it in a
 * per-type field and pushes it onto xnodeStack above its parent. endElement pops that node, checks
 * the node beneath it, and attaches the child through a setter or adder on the parent's field.
 * characters appends text to the three text-bearing nodes. The SANConfig root element has to open
 * first, because every later push pops a parent.
 */
package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;
import java.util.Stack;
import org.xml.sax.helpers.DefaultHandler;
import com.rennonix.ipsan.util.Debug;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Keeps one field per node type, each pointing at the most recently started element of that type.
 * endElement attaches children through these fields rather than through the popped objects, and
 * compares the object beneath a child with them by identity to tell which parent is open. Each new
 * start of a type overwrites its field, so a later sibling takes over the field only after the
 * earlier one has been attached. Nesting an element inside another of the same type would leave
 * the outer one unreachable through its field when it closes.
 */
final class SANConfigHandlerMajor3 extends DefaultHandler {
	/**
	 * Element numbers, one per element name. Each value equals the number createNameHashtable
	 * stores for the same name and the literal case label used in both switches; for example
	 * IDX_VirtualDev is 81, "VirtualDev" maps to 81, and case 81 builds an XVirtualDev and later
	 * attaches it. The switches use the literals, not these constants, so renumbering means
	 * changing the table entry and both case labels together. Gaps such as 7, 27 and 30 to 33
	 * belong to no element.
	 */
	final static int IDX_AdapterWWPN =           1;
	final static int IDX_AdapterWWPNList =       2;
	final static int IDX_BackupPolicy =          3;
	final static int IDX_Comments =              4;
	final static int IDX_ConfPartition =         5;
	final static int IDX_ConfVol =               6;
	final static int IDX_CopyManagerResources =  8;
	final static int IDX_DeviceAlias =           9;
	final static int IDX_XFSFileSystem =        10;
	final static int IDX_DynamicDiskSegment =   11;
	final static int IDX_FailoverPrimary =      12;
	final static int IDX_FailoverSecondary =    13;
	final static int IDX_FibreChannelAdapter =  14;
	final static int IDX_FibreChannelDevice =  15;
	final static int IDX_FibreChannelOption =  16;
	final static int IDX_FibreChannelProperties = 17;
	final static int IDX_NASResources =          18;
	final static int IDX_Geometry =               19;
	final static int IDX_GIDRange =               20;
	final static int IDX_GIDRangeList =           21;
	final static int IDX_InfoItem =               22;
	final static int IDX_InquiryString =         23;
	final static int IDX_IPAddress =              24;
	final static int IDX_IPAliasing =             25;
	final static int IDX_IPStorPartition =        26;
	final static int IDX_ReplicaResources =        28;
	final static int IDX_ISCSIOption =  29;
	final static int IDX_License =              34 ;
	final static int IDX_LocalDataSet =           35;
	final static int IDX_Log =                    36;
	final static int IDX_LogicalResources =       37;
	final static int IDX_SANResources  =         38;
	final static int IDX_NASOption =              39;
	final static int IDX_SnapshotResources =      40;
	final static int IDX_NFSClient =              41;
	final static int IDX_NFSClientList =          42;
	final static int IDX_NICInfo =                43;
	final static int IDX_NICInfoList =            44;
	final static int IDX_PDevSection =            45;
	final static int IDX_PhysicalAdapter =        46;
	final static int IDX_PhysicalDev =            47;
	final static int IDX_PhysicalResources =      48;
	final static int IDX_Properties =             49;
	final static int IDX_PublicKey =              50;
	final static int IDX_RemoteAccessedDisk =     51;
	final static int IDX_RemoteDataSet =          52;
	final static int IDX_RemoteDisk =             53;
	final static int IDX_ReplicationPolicy =      54;
	final static int IDX_Report =                 55;
	final static int IDX_SANBridge =              56;
	final static int IDX_SANBridgeInfo =          57;
	final static int IDX_SANBridgeList =          58;
	final static int IDX_SANClient =              59;
	final static int IDX_SANClientList =          60;
	final static int IDX_SANConfig =              61;
	final static int IDX_SCSIAddress =            65;
	final static int IDX_SCSIAliasing =           66;
	final static int IDX_SnapshotGroup =          67;
	final static int IDX_SnapshotGroupList =      68;
	final static int IDX_SnapshotGroupMember =    69;
	final static int IDX_SnapshotPolicy =         70;
	final static int IDX_SNMP =                   71;
	final static int IDX_StoragePolicy =          72;
	final static int IDX_SystemResources =        73;
	final static int IDX_TimeMarkPolicy =         74;
	final static int IDX_TimeMarkSchedule =       75;
	final static int IDX_TimeViewDataSet =        76;
	final static int IDX_UIDRange =               77;
	final static int IDX_UIDRangeList =           78;
	final static int IDX_UmapSegment =            79;
	final static int IDX_VirtualAdapter =         80;
	final static int IDX_VirtualDev =             81;
	final static int IDX_VirtualDevConnection =   82;
	final static int IDX_WWPN =                   83;
	final static int IDX_WWPNPair =               84;
	final static int IDX_WWPNPairList =           85;
	final static int IDX_EXT2FileSystem =         86;
	final static int IDX_EXT3FileSystem =         87;
	final static int IDX_JFSFileSystem =          88;
	final static int IDX_ReiserFileSystem =       89;
	final static int IDX_UFSSUNFileSystem =       90;
	final static int IDX_VXFSFileSystem =         91;
	final static int IDX_CacheResources =           92;
	final static int IDX_CacheProperty =            93;
	final static int IDX_AutoMountTimeView =        94;
	final static int IDX_HotZoneResources =      95;
	final static int IDX_HotZonePolicy =       96;
	final static int IDX_CallHomeOption = 104;

	final static int IDX_PhysicalAdapters = 105;
	final static int IDX_PhysicalDevs = 106;
	
	/**
	 * Attribute numbers, kept apart from the element numbers: the same value can name an attribute
	 * here and an element above, since 8 is the name attribute while element 8 is
	 * CopyManagerResources. Each equals the entry createAttributeHashtable stores and the inner
	 * case labels in startElement, so idx_guid, 13, is the label every element uses to route a
	 * guid attribute to its setGuid.
	 */
	final static int idx_adapter = 1;
	final static int idx_channel = 2;
	final static int idx_id = 3;
	final static int idx_lun = 4;
	final static int idx_startingSector = 5;
	final static int idx_endingSector = 6;
	final static int idx_sectorSize = 7;
	final static int idx_name = 8;
	final static int idx_ipAddr = 9;
	final static int idx_value = 10;
	final static int idx_type = 11;
	final static int idx_category = 12;
	final static int idx_guid = 13;
	final static int idx_wwid = 14;
	final static int idx_isNew = 15;
	final static int idx_number = 16;
	final static int idx_channels = 17;
	final static int idx_info = 18;
	final static int idx_seq = 19;
	final static int idx_firstSector = 20;
	final static int idx_lastSector = 21;
	final static int idx_scsiID = 22;
	final static int idx_nextVDevID = 23;
	final static int idx_bridge = 24;
	final static int idx_vdevname = 25;
	final static int idx_access = 26;
	final static int idx_nextClientID = 27;
	final static int idx_timestamp = 28;
	final static int idx_checksum = 29;
	final static int idx_ipsanPort = 30;
	final static int idx_serverName = 31;
	final static int idx_serverAlias = 32;
	final static int idx_virtualDeviceID = 33;
	final static int idx_secondaryServer = 34;
	final static int idx_clientConnectionIP = 35;
	final static int idx_subnet = 36;
	final static int idx_heartbeatIP = 37;
	final static int idx_selfCheckInterval = 38;
	final static int idx_primaryServer = 39;
	final static int idx_heartbeatInterval = 40;
	final static int idx_autoRecoveryIn = 41;
	final static int idx_enabled = 42;
	final static int idx_isInFailoverState = 43;
	final static int idx_serverIP = 44;

	final static int idx_guiExternalName = 45;
	final static int idx_isComplete = 46;
	final static int idx_label = 47;
	final static int idx_machineName = 48;
	final static int idx_comment = 49;
	final static int idx_trapLevel = 50;
	final static int idx_maxReportsToKeep = 51;
	final static int idx_maxDaysToKeep = 52;
	final static int idx_maxSize = 53;
	final static int idx_actionWhenSizeExceeded = 54;
	final static int idx_sampleFrequency = 55;
	final static int idx_isForAllVirtualDevices = 56;
	final static int idx_isForeign = 57;
	final static int idx_watermark = 58;
	final static int idx_timeOfDay = 59;
	final static int idx_interval = 60;
	final static int idx_unit = 61;
	final static int idx_compression = 62;
	final static int idx_port = 63;
	final static int idx_highResolutionSize = 64;
	final static int idx_lowResolutionSize = 65;
	final static int idx_takeoverCondition = 66;
	final static int idx_snapshotEnabled = 67;
	final static int idx_base = 68;
	final static int idx_mode = 69;
	final static int idx_isSANIPEnabled = 70;
	final static int idx_isFibreChannelEnabled = 71;

	final static int idx_isiSCSIEnabled = 72;
	final static int idx_WWPN = 73;

	final static int idx_authMode = 74;
	final static int idx_initiatorWWPN = 75;
	final static int idx_targetWWPN = 76;
	final static int idx_heartbeatTimeout = 77;
	final static int idx_handshakeTimeout = 78;
	final static int idx_scsiTimeout = 79;
	final static int idx_authenticationGracePeriod = 80;
	final static int idx_datasetGuid = 81;
	final static int idx_instance = 82;
	final static int idx_suspended = 83;
	final static int idx_atomic = 84;
	final static int idx_watermarkRetry = 85;
	final static int idx_primary = 86;
	final static int idx_minUid = 87;
	final static int idx_maxUid = 88;
	final static int idx_minGid = 89;
	final static int idx_maxGid = 90;
	final static int idx_monitorWWPN = 91;
	final static int idx_secondaryStandbyWWPN = 92;
	final static int idx_snapshotGroupID = 93;
	final static int idx_blockSize = 94;
	final static int idx_logSizeMB = 95;
	final static int idx_mountOptions = 96;

	final static int idx_firstID = 97;
	final static int idx_lastID = 98;

	final static int idx_nextTargetID = 99;
	final static int idx_nextGroupID = 100;
	final static int idx_vid = 101;
	final static int idx_maxTimeMarkCount = 102;
	final static int idx_autoDelete = 103;
	final static int idx_automatic = 104;
	final static int idx_threshold = 105;
	final static int idx_incrementPercentage = 106;
	final static int idx_incrementSizeMB = 107;
	final static int idx_startingTime = 108;
	final static int idx_timemarkEnabled = 109;
	final static int idx_backupEnabled = 110;
	final static int idx_replicationEnabled = 111;
	final static int idx_cacheEnabled = 112;
	final static int idx_stopWrite  = 113;

	final static int idx_selectedTimestamp = 114;
	final static int idx_linkGuid = 115;
	final static int idx_rawDevice = 116;
	final static int idx_inactivityTimeout = 117;
	final static int idx_closeSnapshotAfter = 118;
	final static int idx_snapshotAction = 119;
	final static int idx_windowStart = 120;
	final static int idx_windowEnd = 121;

	final static int idx_remoteGroupID = 122;
	final static int idx_remoteServerName = 123;
	final static int idx_remoteServerAlias = 124;

	final static int idx_inquiry = 125;
	final static int idx_nextInitiatorID = 126;
	final static int idx_duration = 127;
	final static int idx_durationUnit = 128;
	final static int idx_alias = 129;
	final static int idx_fsid = 130;
	final static int idx_deviceName = 131;
	final static int idx_remoteServer = 132;
	final static int idx_remoteGuid = 133;
	final static int idx_fileSystem = 134;
	final static int idx_standbyWWPN = 135;
	final static int idx_passiveWWPN = 136;
	final static int idx_dataset = 137;
	final static int idx_owner = 138;
	final static int idx_devName = 139;
	final static int idx_cacheGuid = 140;
	final static int idx_seqNo = 141;
	final static int idx_isLastSegment = 142;
	final static int idx_writeCacheEnabled = 143;
	final static int idx_snapshotGuid = 144;
	final static int idx_spoofWWPN = 145;
	final static int idx_fsidRelianceEnabled = 146;
	final static int idx_cifsEnabled = 147;
	final static int idx_nfsEnabled = 148;
	final static int idx_autoFSRoot = 149;
	final static int idx_timeToLive = 150;
	final static int idx_checkInterval = 151;
	final static int idx_cifsMountRoot = 152;
	final static int idx_mountPoint = 153;
	final static int idx_hotzoneGuid = 154;
	final static int idx_hotzoneEnabled = 155;
	final static int idx_zoneSize = 156;
	final static int idx_zoneSizeUnit = 157;
	final static int idx_readWeight = 158;
	final static int idx_ioWeight = 159;
	final static int idx_monitorInterval = 160;
	final static int idx_intervalUnit = 161;
	final static int idx_writeThrough = 162;
	final static int idx_hotzoneSize = 163;
	final static int idx_queueDepth = 164;
	final static int idx_dhcpEnabled = 165;
	final static int idx_selfRegistrationEnabled = 166;
	final static int idx_nameserver = 167;
	final static int idx_netmask = 168;
	final static int idx_gateway = 169;
	final static int idx_ipRangeStart = 170;
	final static int idx_ipRangeEnd = 171;
	final static int idx_usedSizePercentage = 172;
	final static int idx_fixedDiskSizeMB = 173;
	final static int idx_maxDiskSizeMB = 174;
	final static int idx_isBMREnabled = 175;
	final static int idx_defaultLabel = 176;
	final static int idx_useStaticIP = 177;
	final static int idx_macAddress = 178;
	final static int idx_defaultBoot = 179;
	final static int idx_timeout = 180;
	final static int idx_ssgName = 181;
	final static int idx_mac = 182;
	final static int idx_clientName = 183;
	final static int idx_quorumDisk =184;
	final static int idx_isDeleted =185;
	final static int idx_isMirror =186;
	
	final static int idx_umapTimestamp = 187;
	// major level 3 objects
	private XAdapterWWPN xAdapterWWPN = null;
	/**
	 * Current-node fields, all null until the first element of their type starts. startElement
	 * assigns a fresh object each time the element opens; endElement reads the field to find the
	 * child it is closing and the parent to attach it to. Several fields declared in this group
	 * are never assigned in this class and stay null.
	 */
	private XAdapterWWPNList xAdapterWWPNList = null;
	private XAutoMountTimeView xAutoMountTimeView = null;

	private XBackupPolicy xBackupPolicy = null;
	private XComments xComments = null;
	private XConfPartition xConfPartition = null;
	private XConfVol xConfVol = null;
	private XCopyManagerResources xCopyManagerResources = null;
	private XDeviceAlias xDeviceAlias = null;
	private XDeviceResources xDeviceResources = null;
	private XDynamicDiskSegment xDynamicDiskSegment = null;
	private XFailoverPrimary xFailoverPrimary = null;
	private XFailoverSecondary xFailoverSecondary = null;
	private XFibreChannelAdapter xFibreChannelAdapter = null;
	private XFibreChannelDevice xFibreChannelDevice = null;
	private XFibreChannelOption xFibreChannelOption = null;
	private XFibreChannelProperties xFibreChannelProperties = null;
	private XFileSystem xFileSystem = null;

	private XGeometry xGeometry = null;
	private XGIDRange xGIDRange = null;
	private XGIDRangeList xGIDRangeList = null;
	private XInfoItem xInfoItem = null;
	private XInquiryString xInquiryString = null;
	private XIPAddress xIPAddress = null;
	private XIPAliasing xIPAliasing = null;
	private XIPStorPartition xIPStorPartition = null;
	private XISCSIOption xISCSIOption = null;
	private XLicense xLicense = null;
	private XLocalDataSet xLocalDataSet = null;
	private XLog xLog = null;
	private XLogicalResources xLogicalResources = null;
	private XMirrorDisk xMirrorDisk = null;
	private XNASOption xNASOption = null;
	private XNetAddress XNetAddress = null;
	private XNFSClient xNFSClient = null;
	private XNFSClientList xNFSClientList = null;
	private XNICInfo xNICInfo = null;
	private XNICInfoList xNICInfoList = null;
	private XPDevSection xPDevSection = null;
	private XPhysicalAdapter xPhysicalAdapter = null;

	private XPhysicalDev xPhysicalDev = null;
	private XPhysicalResources xPhysicalResources = null;
	private XProperties xProperties = null;
	private XPublicKey xPublicKey = null;
	private XRemoteAccessedDisk xRemoteAccessedDisk = null;
	private XRemoteDataSet xRemoteDataSet = null;
	private XRemoteDisk xRemoteDisk = null;
	private XReplicationPolicy xReplicationPolicy = null;
	private XReport xReport = null;
	private XSANBridge xSANBridge = null;
	private XSANBridgeInfo xSANBridgeInfo = null;
	private XSANBridgeList xSANBridgeList = null;
	private XSANClient xSANClient = null;
	private XSANClientList xSANClientList = null;

	/**
	 * Root of the tree, supplied by the caller and not replaced during the parse. It is pushed as
	 * the stack bottom when the SANConfig element opens, receives the SANBridgeList when that
	 * closes, and supplies the compatibility table copied into every SANBridge when it opens.
	 */
	private XSANConfig xSANConfig = null;
	private XSCSIAddress xSCSIAddress = null;
	private XSCSIAliasing xSCSIAliasing = null;
	private XSnapshotGroup xSnapshotGroup = null;
	private XSnapshotGroupList xSnapshotGroupList = null;
	private XSnapshotGroupMember xSnapshotGroupMember = null;
	private XSnapshotPolicy xSnapshotPolicy = null;
	private XSNMP xSNMP = null;
	private XStoragePolicy xStoragePolicy = null;
	private XSystemResources xSystemResources = null;
	private XTimeMarkPolicy xTimeMarkPolicy = null;
	private XTimeMarkSchedule xTimeMarkSchedule = null;
	private XTimeViewDataSet xTimeViewDataSet = null;
	private XUIDRange xUIDRange = null;
	private XUIDRangeList xUIDRangeList = null;
	private XUmapSegment xUmapSegment = null;
	private XVirtualAdapter xVirtualAdapter = null;
	private XVirtualDev xVirtualDev = null;
	private XVirtualDevConnection xVirtualDevConnection = null;
	private XWWPN xWWPN = null;
	private XWWPNPair xWWPNPair = null;
	private XWWPNPairList xWWPNPairList = null;
	private XEXT2FileSystem xEXT2FileSystem = null;
	private XEXT3FileSystem xEXT3FileSystem = null;
	private XJFSFileSystem xJFSFileSystem = null;
	private XReiserFileSystem xReiserFileSystem = null;
	private XUFSSUNFileSystem xUFSSUNFileSystem = null;
	private XVXFSFileSystem xVXFSFileSystem = null;
	private XXFSFileSystem xXFSFileSystem = null;
	/**
	 * Each of these resource containers receives a reference to the current xLogicalResources when
	 * it opens, so a LogicalResources element has to start before them for that link to be
	 * non-null; if none has started yet, they get null.
	 */
	private XNASResources xNASResources = null;
	private XReplicaResources xReplicaResources = null;
	private XSANResources xSANResources = null;
	private XSnapshotResources xSnapshotResources = null;
    private XCacheResources xCacheResources = null;
    private XCacheProperty xCacheProperty = null;
    private XHotZoneResources xHotZoneResources = null;	
    private XHotZonePolicy xHotZonePolicy = null;
    
	private XCallHomeOption xCallHomeOption = null;
	/**
	 * Both containers are created together with each PhysicalResources element and handed to it at
	 * once. PhysicalAdapter and PhysicalDev ends add into these containers directly, so adapters
	 * and devices go to the containers of the PhysicalResources that opened most recently.
	 */
	private XPhysicalAdapters xPhysicalAdapters = null;
	private XPhysicalDevs xPhysicalDevs = null;
	// hashtable for name => index translation
	private Hashtable nameHashtable = null;

	// hashtable for attribute name => index translation
	private Hashtable attributeHashtable = null;


	/**
	 * Takes the root node that the parse fills in. The root is stored here, pushed when the
	 * SANConfig element opens, and dereferenced when a SANBridge element opens to read its
	 * compatibility table, so it needs to be non-null for any document that contains a SANBridge.
	 */
	public SANConfigHandlerMajor3(XSANConfig xsc) {

		xSANConfig = xsc;
		// Both lookup tables are built here, before any callback can run; each builder does
		// nothing and returns false if its table already exists, so the return values are ignored.
		createNameHashtable();
		createAttributeHashtable();
		// Overwrites the null assigned by the field initializer below. Field initializers run
		// before the constructor body, whatever their position in the source, so the stack created
		// here is the one that remains.
		xnodeStack = new Stack();
	}


	/**
	 * Parse-time node stack. The bottom is the root pushed by the SANConfig element, and each open
	 * recognized element adds one node above its parent. endElement pops the child, pops the
	 * parent and pushes the parent back, so after the SANConfig element closes the stack is empty
	 * again. Unrecognized elements and those without a case add nothing in either callback, which
	 * keeps the depth matched.
	 */
	private Stack xnodeStack = null;

   /**
    * Fills nameHashtable with element name to element number, only once: the first call builds the
    * table and returns true, any later call finds it present and returns false without touching
    * it. Names are matched exactly against the qualified element name, so letter case and any
    * namespace prefix matter; "virtualdev" or "x:VirtualDev" would not be found and the element
    * would be reported as unknown.
    */
   protected boolean createNameHashtable()
   {
      if (nameHashtable != null)
         return false;

      // The capacity is only a starting size; Hashtable grows as entries are added, so adding
      // names beyond it needs no change here.
      nameHashtable = new Hashtable(100);

      // entry name should be element name specifed in SANConfig.dtd
      nameHashtable.put("AdapterWWPN", new Integer(1));
      // Keys are element names and values are Integer numbers. Each number has to agree with a
      // case label in both startElement and endElement; if a number here changed alone, the
      // element would be built and closed by whichever cases now carry that number.
      nameHashtable.put("AdapterWWPNList", new Integer(2));
      // Entries are not in numeric order, so AutoMountTimeView at 94 sits among the low numbers;
      // Hashtable lookups depend only on the name-to-number pairing, not on insertion order.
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
      // XFSFileSystem uses the low number 10, unlike the other file-system elements at 86 to 91;
      // case 10 in both switches is where it is handled.
      nameHashtable.put("XFSFileSystem", new Integer(10));
      nameHashtable.put("NASResources", new Integer(18));
      nameHashtable.put("ReplicaResources", new Integer(28));
      nameHashtable.put("SANResources", new Integer(38));
      nameHashtable.put("SnapshotResources", new Integer(40));
      nameHashtable.put("CacheResources", new Integer(92));
      nameHashtable.put("CacheProperty", new Integer(93));
      nameHashtable.put("HotZoneResources", new Integer(95));
      nameHashtable.put("HotZonePolicy", new Integer(96));
      // The last three numbers jump to 104, 105 and 106. PhysicalAdapters and PhysicalDevs have
      // entries here but no case in either switch, so such elements are reported as unknown and
      // push nothing, while the containers of those names are created by the PhysicalResources
      // case instead.
      nameHashtable.put("CallHomeOption", new Integer(104));
      nameHashtable.put("PhysicalAdapters", new Integer(105));
      nameHashtable.put("PhysicalDevs", new Integer(106));

      return true;
   }

   /**
    * Fills attributeHashtable with attribute name to attribute number, once, in the same run-once
    * style as the element table: true on the build, false if the table already exists. One number
    * is shared by every element that accepts that attribute, so 13 for guid drives setGuid on
    * PhysicalDev, VirtualDev, UmapSegment and several more.
    */
   protected boolean createAttributeHashtable()
   {
      if (attributeHashtable != null)
         return false;

      attributeHashtable = new Hashtable(150);

      // entry name should be attribute name of some element in SANConfig.dtd
      attributeHashtable.put("adapter", new Integer(1));
      // Values here feed the inner switch of each startElement case. An attribute present in this
      // table but not listed in the case of the element it appears on still reaches that case's
      // default branch and is logged as unknown for that element.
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
      // Attribute WWPN maps to 73 while element WWPN maps to 83; the two tables are separate, so
      // one string can carry different numbers depending on whether it names an element or an
      // attribute.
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
      // mountPoint is inserted out of numeric order at 153; order of insertion has no effect on
      // lookups.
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
      attributeHashtable.put("isLastSegment", new Integer(142));
      // isLastSegment and seqNo are inserted in reverse numeric order; lookups are by name, so
      // this changes nothing.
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
      // umapTimestamp, 187, is the highest attribute number and is read only by the
      // DynamicDiskSegment case.
      attributeHashtable.put("umapTimestamp", new Integer(187));

      return true;
   }

   // SAX callbacks
   @Override
   public void startDocument() throws SAXException
   {
      // Only logs. The node stack and the current-node fields are not reset here, so anything left
      // from an earlier parse with the same instance would still be present when this one starts.
      Debug.out(10L, "SANConfigHandler::startDocument","Start parsing SANConfig.");
   }
   @Override
   public void endDocument() throws SAXException	
   {
      // Only logs; the tree is already complete because each child was attached to its parent when
      // its own element closed.
      Debug.out(10L, "SANConfigHandler::endDocument","End parsing SANConfig.");
   }

   // local helpers
   private long getLongFromStr(String strValue)
   {
      // Parses a long with 0 as the fallback for null or malformed text.
      return getLongFromStr(strValue, 0);
   }
   /**
    * Parses strValue as a decimal long and returns def whenever Long.parseLong throws
    * NumberFormatException, which covers null, empty text, surrounding spaces, a decimal point and
    * values outside the long range. For example "42" gives 42, "-5" gives -5, " 42" gives def and
    * "9223372036854775808" gives def.
    */
   private long getLongFromStr(String strValue, long def)
   {
      long nValue = 0;

      try
      {
         nValue = Long.parseLong(strValue);
      }
      catch (NumberFormatException e)
      {
         // Every parse failure collapses to def with no log, so a typo in a numeric attribute
         // quietly becomes the caller's default value.
         nValue = def;
      }
      return nValue;
   }
   /**
    * Parses an int with 0 as the fallback for null or malformed text.
    */
   private int getIntFromStr(String strValue)
   {
      return getIntFromStr(strValue, 0);
   }
   /**
    * Same contract as the long version but through Integer.parseInt, so the range is narrower:
    * "2147483647" parses, while "2147483648" is out of range and returns def even though
    * getLongFromStr would accept it. Callers pick one of the two by the width of the setter they
    * feed.
    */
   private int getIntFromStr(String strValue, int def)
   {
      int nValue = 0;

      try
      {	
         // Null, empty or space-padded text throws NumberFormatException here and takes the catch
         // branch, so the result is always either the parsed value or def.
         nValue = Integer.parseInt(strValue);
      }
      catch (NumberFormatException e)
      {
         nValue = def;
      }
      return nValue;
   }
   /**
    * Parses a boolean with false as the fallback.
    */
   private boolean getBooleanFromStr(String strValue)
   {
      return getBooleanFromStr(strValue, false);
   }
   /**
    * Recognizes only "true" and "false", in any letter case, and returns def for everything else,
    * including null, "yes", "1" and " true" with a leading space. For example "TRUE" gives true,
    * "False" gives false and "on" gives def.
    */
   private boolean getBooleanFromStr(String strValue, boolean def)
   {
      if (strValue == null)
         return def;

      // Both comparisons are needed so that unrecognized text reaches def instead of being read as
      // false; with def true, "maybe" returns true while "false" still returns false.
      if ((strValue.equalsIgnoreCase("false") == false) && (strValue.equalsIgnoreCase("true") == false))
         return def;
      else
         return (strValue.equalsIgnoreCase("true"));
   }
   /**
    * Returns the qualified attribute name, which is the key attributeHashtable uses; a
    * namespace-prefixed attribute therefore does not match its bare name and is logged as unknown.
    */
   private String getName(Attributes attributes, int index)
   {
      return attributes.getQName(index);
   }
   /**
    * Makes childNode a child of the node now on top of the stack and leaves the child on top. It
    * peeks at the parent by popping and pushing it back, so the stack has to hold at least the
    * root: if a non-root element opened before SANConfig pushed the root, Stack.pop would throw
    * EmptyStackException.
    */
   private void pushChildOnStack(XNode childNode)
   {
      XNode parentNode = (XNode)(xnodeStack.pop());
      // The parent link is set at push time, so every pushed node knows its parent even when
      // endElement later attaches it through another path or not at all.
      childNode.setParent(parentNode);
      xnodeStack.push(parentNode);
      // Pushing the child above its parent keeps the order endElement relies on: one pop yields
      // the child, the next yields the parent.
      xnodeStack.push(childNode);
   }

	/**
	 * Creates and configures the node for one opening tag. Every case follows the same flow: build
	 * a new object, store it in its type field, walk the attributes translating each qualified
	 * name to a number, call the matching setter with the value parsed to the type the setter
	 * takes, then push the node above its parent. An attribute that is absent leaves its setter
	 * uncalled, so the node keeps its own initial value for it.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// One trace line per element; the element name is logged before the lookup, so unknown
		// elements appear here as well as in the message below.
		Debug.out(10L,
			"SANConfigHandler::startElement()", "element: " + qName);

		// Lookup is by qualified name only; uri and localName are not used, so the parser's
		// namespace setting does not change which case runs.
		Integer elementInteger = (Integer)nameHashtable.get(qName);

		// Nothing is pushed for an unrecognized element, so its recognized children become
		// children of whatever node is already on top of the stack.
		if (elementInteger == null)
		{
			System.out.println("SANConfigHandler::startElement unknown element: " + qName);
			return;
		}

		Integer attributeInteger = null;
		int i;
		int max;

		// Case labels are the literal element numbers from nameHashtable rather than the IDX
		// constants.
		switch (elementInteger.intValue())
		{
			// AdapterWWPN. This first case shows the loop the attributed cases repeat: each
			// attribute name is looked up in attributeHashtable; a name missing from the table and
			// a known name this element does not accept are both logged at level 0 and otherwise
			// skipped, so an unexpected attribute never stops the parse.
			case 1:
				xAdapterWWPN = new XAdapterWWPN();
				// The attribute count is read once; the loop index i is used both for the name
				// lookup and for reading the value, so name and value always come from the same
				// attribute.
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 16:
								// number is parsed with a fallback of 0: number="3" gives 3,
								// number="three" gives 0.
								xAdapterWWPN.setNumber(getIntFromStr(attributes.getValue(i)));
								break;

							case 69:
								// mode, WWPN, monitorWWPN and secondaryStandbyWWPN are stored
								// exactly as written, with no trimming or format check.
								xAdapterWWPN.setMode(attributes.getValue(i));
								break;

							case 73:
								xAdapterWWPN.setWWPN(attributes.getValue(i));
								break;

							case 91:
								xAdapterWWPN.setMonitorWWPN(attributes.getValue(i));
								break;

							case 92:
								xAdapterWWPN.setSecondaryStandbyWWPN(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				// The node is pushed only after all of its attributes are applied; from here on it
				// is the parent for any child element that opens before it closes.
				pushChildOnStack(xAdapterWWPN);
				break;

			// AdapterWWPNList has no attribute loop, so any attributes on it are skipped without
			// even a log line.
			case 2:
				xAdapterWWPNList = new XAdapterWWPNList();
				pushChildOnStack(xAdapterWWPNList);
				break;

			// BackupPolicy: inactivityTimeout, closeSnapshotAfter and duration are ints with
			// fallback 0, while snapshotAction, windowStart, windowEnd and durationUnit are kept
			// as strings.
			case 3:
				xBackupPolicy = new XBackupPolicy();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 117:
								xBackupPolicy.setInactivityTimeout(getIntFromStr(attributes.getValue(i)));
								break;

							case 118:
								xBackupPolicy.setCloseSnapshotAfter(getIntFromStr(attributes.getValue(i)));
								break;

							case 119:
								xBackupPolicy.setSnapshotAction(attributes.getValue(i));
								break;

							case 120:
								xBackupPolicy.setWindowStart(attributes.getValue(i));
								break;

							case 121:
								xBackupPolicy.setWindowEnd(attributes.getValue(i));
								break;

							case 127:
								xBackupPolicy.setDuration(getIntFromStr(attributes.getValue(i)));
								break;

							case 128:
								xBackupPolicy.setDurationUnit(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xBackupPolicy);
				break;

			case 4:
				xComments = new XComments();
				// The value starts as the empty string so that characters() can append each text
				// chunk onto it; text arrives only after this push.
				xComments.setValue("");
				pushChildOnStack(xComments);
				break;

			// ConfPartition: firstSector, lastSector and timestamp are all parsed as longs, so
			// values above the int range are kept, e.g. lastSector="4294967295" is stored
			// unchanged.
			case 5:
				xConfPartition = new XConfPartition();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 20:
								xConfPartition.setFirstSector(getLongFromStr(attributes.getValue(i)));
								break;

							case 21:
								xConfPartition.setLastSector(getLongFromStr(attributes.getValue(i)));
								break;

							case 28:
								xConfPartition.setTimestamp(getLongFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xConfPartition);
				break;

			// ConfVol accepts only guid; every other attribute on it is logged.
			case 6:
				xConfVol = new XConfVol();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 13:
								xConfVol.setGuid(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xConfVol);
				break;

			// CopyManagerResources has no attributes and, unlike the other resource containers, is
			// not given a logical-resources link.
			case 8:
				xCopyManagerResources = new XCopyManagerResources();
				pushChildOnStack(xCopyManagerResources);
				break;

			// DeviceAlias: adapter, id and lun fall back to 0 when malformed, channel to -1, name
			// and guid stay strings.
			case 9:
				xDeviceAlias = new XDeviceAlias();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 1:
								xDeviceAlias.setAdapter(getIntFromStr(attributes.getValue(i)));
								break;

							case 2:
								// The -1 fallback keeps a malformed channel apart from a real
								// channel 0: channel="abc" gives -1, channel="0" gives 0.
								xDeviceAlias.setChannel(getIntFromStr(attributes.getValue(i), -1));
								break;

							case 3:
								xDeviceAlias.setID(getIntFromStr(attributes.getValue(i)));
								break;

							case 4:
								xDeviceAlias.setLUN(getIntFromStr(attributes.getValue(i)));
								break;

							case 8:
								xDeviceAlias.setName(attributes.getValue(i));
								break;

							case 13:
								xDeviceAlias.setGuid(attributes.getValue(i));
								break;

							// Having a case for wwid keeps it out of the default branch, so it
							// produces no unknown-attribute log line.
							case 14:
								// accepted but ignored
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xDeviceAlias);
				break;

			// XFSFileSystem, element 10: accepts blockSize and logSizeMB as ints with fallback 0
			// and mountOptions and mountPoint as strings; the EXT3, JFS, Reiser and VXFS cases
			// accept the same four, while EXT2 and UFSSUN leave out logSizeMB.
			case 10:
				xXFSFileSystem = new XXFSFileSystem();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 94:
								xXFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 95:
								xXFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
								break;

							case 96:
								xXFSFileSystem.setMountOptions(attributes.getValue(i));
								break;

							case 153:
								xXFSFileSystem.setMountPoint(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xXFSFileSystem);
				break;

			// DynamicDiskSegment accepts the widest attribute set in this method. Sector bounds,
			// timestamp, dataset and umapTimestamp are longs; sectorSize, seqNo, hotzoneSize and
			// blockSize are ints; the flags use the boolean parser so only "true" or "false" are
			// honored; everything else is kept as a string.
			case 11:
				xDynamicDiskSegment = new XDynamicDiskSegment();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 7:
								xDynamicDiskSegment.setSectorSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 11:
								// The generic type attribute is stored through setResourceType
								// here, not through a setType call.
								xDynamicDiskSegment.setResourceType(attributes.getValue(i));
								break;

							case 13:
								xDynamicDiskSegment.setGuid(attributes.getValue(i));
								break;

							case 20:
								xDynamicDiskSegment.setFirstSector(getLongFromStr(attributes.getValue(i)));
								break;

							case 21:
								xDynamicDiskSegment.setLastSector(getLongFromStr(attributes.getValue(i)));
								break;

							case 28:
								xDynamicDiskSegment.setTimestamp(getLongFromStr(attributes.getValue(i)));
								break;

							case 115:
								xDynamicDiskSegment.setLinkGuid(attributes.getValue(i));
								break;

							case 137:
								// dataset is parsed as a long, so a value such as "5000000000" is
								// kept, where an int field would have fallen back to 0.
								xDynamicDiskSegment.setDataSet(getLongFromStr(attributes.getValue(i)));
								break;

							case 131:
								xDynamicDiskSegment.setDeviceName(attributes.getValue(i));
								break;

							case 132:
								xDynamicDiskSegment.setRemoteServer(attributes.getValue(i));
								break;

							case 138:
								xDynamicDiskSegment.setOwner(attributes.getValue(i));
								break;

							case 142:
								// isLastSegment, like the other flags on this element, becomes
								// false for anything other than a case-insensitive "true".
								xDynamicDiskSegment.setIsLastSegment((getBooleanFromStr(attributes.getValue(i))));
								break;

							case 141:
								xDynamicDiskSegment.setSeqNo(getIntFromStr(attributes.getValue(i)));
								break;

							case 133:
								xDynamicDiskSegment.setRemoteGuid(attributes.getValue(i));
								break;

							case 134:
								xDynamicDiskSegment.setFileSystem(attributes.getValue(i));
								break;

							case 140:
								xDynamicDiskSegment.setCacheGuid(attributes.getValue(i));
								break;

							case 144:
								xDynamicDiskSegment.setSnapshotGuid(attributes.getValue(i));
								break;

							case 154:
								xDynamicDiskSegment.setHotzoneGuid(attributes.getValue(i));
								break;

							case 163:
								xDynamicDiskSegment.setHotZoneSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 94:
								xDynamicDiskSegment.setBlockSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 96:
								xDynamicDiskSegment.setMountOptions(attributes.getValue(i));
								break;

							// backup related attributes
							case 181:
								// ssgName, mac and clientName are kept as written; isDeleted and
								// isMirror go through the boolean parser and umapTimestamp through
								// the long parser.
								xDynamicDiskSegment.setSSGName(attributes.getValue(i));
								break;

							case 182:
								xDynamicDiskSegment.setMAC(attributes.getValue(i));
								break;

							case 183:
								xDynamicDiskSegment.setClientName(attributes.getValue(i));
								break;

							case 185:
								xDynamicDiskSegment.setIsDeleted(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 186:
								xDynamicDiskSegment.setIsMirror(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 187:
								xDynamicDiskSegment.setUMAPTimestamp(getLongFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xDynamicDiskSegment);
				break;

			// FailoverPrimary: selfCheckInterval and heartbeatInterval are ints, isComplete is a
			// boolean, and secondaryServer, guiExternalName and quorumDisk are strings.
			case 12:
				xFailoverPrimary = new XFailoverPrimary();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 38:
								xFailoverPrimary.setSelfCheckInterval(getIntFromStr(attributes.getValue(i)));
								break;

							case 40:
								xFailoverPrimary.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
								break;

							case 42:
								// The shared enabled attribute, 42, goes to setFailoverEnabled
								// here, while the FibreChannel, iSCSI and CallHome option elements
								// send it to setEnabled.
								xFailoverPrimary.setFailoverEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 34:
								xFailoverPrimary.setSecondaryServer(attributes.getValue(i));
								break;

							case 46:
								xFailoverPrimary.setIsComplete(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 45:
								xFailoverPrimary.setGuiExternalName(attributes.getValue(i));
								break;

							case 184:
								xFailoverPrimary.setQuorumDisk(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xFailoverPrimary);
				break;

			// FailoverSecondary reads its own set: isInFailoverState and enabled as booleans,
			// heartbeatInterval and autoRecoveryIn as ints, and primaryServer, takeoverCondition,
			// guiExternalName and quorumDisk as strings.
			case 13:
				xFailoverSecondary = new XFailoverSecondary();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 43:
								xFailoverSecondary.setIsInFailoverState(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 42:
								xFailoverSecondary.setFailoverEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 39:
								xFailoverSecondary.setPrimaryServer(attributes.getValue(i));
								break;

							case 40:
								xFailoverSecondary.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
								break;

							case 66:
								xFailoverSecondary.setTakeoverCondition(attributes.getValue(i));
								break;

							case 45:
								xFailoverSecondary.setGuiExternalName(attributes.getValue(i));
								break;

							case 41:
								xFailoverSecondary.setAutoRecoveryIn(getIntFromStr(attributes.getValue(i)));
								break;

							case 184:
								xFailoverSecondary.setQuorumDisk(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xFailoverSecondary);
				break;

			// FibreChannelAdapter has no attributes; its devices are added as each
			// FibreChannelDevice element closes.
			case 14:
				xFibreChannelAdapter = new XFibreChannelAdapter();
				pushChildOnStack(xFibreChannelAdapter);
				break;

			// FibreChannelDevice: id and lun are ints with fallback 0, vdevname and access are
			// strings.
			case 15:
				xFibreChannelDevice = new XFibreChannelDevice();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 3:
								xFibreChannelDevice.setID(getIntFromStr(attributes.getValue(i)));
								break;

							case 4:
								xFibreChannelDevice.setLun(getIntFromStr(attributes.getValue(i)));
								break;

							case 25:
								xFibreChannelDevice.setVDevName(attributes.getValue(i));
								break;

							case 26:
								xFibreChannelDevice.setAccess(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xFibreChannelDevice);
				break;

			// FibreChannelOption accepts only enabled, parsed as a boolean.
			case 16:
				xFibreChannelOption = new XFibreChannelOption();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 42:
								xFibreChannelOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xFibreChannelOption);
				break;

			// FibreChannelProperties: the grace period, heartbeat interval and the three timeouts
			// are ints with fallback 0.
			case 17:
				xFibreChannelProperties = new XFibreChannelProperties();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 74:
								// authMode goes through the boolean parser, so only "true" or
								// "false" in any case are honored and any other text gives false.
								xFibreChannelProperties.setAuthMode(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 80:
								xFibreChannelProperties.setAuthenticationGracePeriod(getIntFromStr(attributes.getValue(i)));
								break;
							case 40:
								xFibreChannelProperties.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
								break;
							case 77:
								xFibreChannelProperties.setHeartbeatTimeout(getIntFromStr(attributes.getValue(i)));
								break;
							case 78:
								xFibreChannelProperties.setHandshakeTimeout(getIntFromStr(attributes.getValue(i)));
								break;
							case 79:
								xFibreChannelProperties.setScsiTimeout(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xFibreChannelProperties);
				break;

			case 18:
				xNASResources = new XNASResources();
				// The link is taken at open time from the current field; if no LogicalResources
				// element has started yet, null is passed.
				xNASResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xNASResources);
				break;

			// Geometry: startingSector and endingSector are longs, sectorSize an int with fallback
			// 0.
			case 19:
				xGeometry = new XGeometry();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 5:
								xGeometry.setStartingSector(getLongFromStr(attributes.getValue(i)));
								break;
							case 6:
								xGeometry.setEndingSector(getLongFromStr(attributes.getValue(i)));
								break;
							case 7:
								xGeometry.setSectorSize(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xGeometry);
				break;

			// GIDRange: firstID and lastID are ints with fallback 0, stored as given whichever is
			// larger.
			case 20:
				xGIDRange = new XGIDRange();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 97:
								xGIDRange.setFirstID(getIntFromStr(attributes.getValue(i)));
								break;
							case 98:
								xGIDRange.setLastID(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xGIDRange);
				break;

			// GIDRangeList has no attributes; ranges are added to it as each GIDRange closes.
			case 21:
				xGIDRangeList = new XGIDRangeList();
				pushChildOnStack(xGIDRangeList);
				break;

			// InfoItem reads both name and value from attributes; characters() does not handle
			// InfoItem, so any text inside the element is not stored.
			case 22:
				xInfoItem = new XInfoItem();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 8:
								xInfoItem.setName(attributes.getValue(i));
								break;
							case 10:
								xInfoItem.setValue(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xInfoItem);
				break;

			case 23:
				xInquiryString = new XInquiryString();
				// The inquiry text comes from element content, appended chunk by chunk in
				// characters(), so the value starts empty.
				xInquiryString.setValue("");
				pushChildOnStack(xInquiryString);
				break;

			case 24:
				xIPAddress = new XIPAddress();
				// The address comes from element text as well and is built up in characters() from
				// this empty start.
				xIPAddress.setIPAddress("");
				pushChildOnStack(xIPAddress);
				break;

			// IPAliasing has no attributes; it collects IPAddress children as they close.
			case 25:
				xIPAliasing = new XIPAliasing();
				pushChildOnStack(xIPAliasing);
				break;

			// IPStorPartition accepts only checksum, kept here as a string, whereas SANBridge
			// parses its checksum attribute as a long.
			case 26:
				xIPStorPartition = new XIPStorPartition();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 29:
								xIPStorPartition.setCheckSum(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xIPStorPartition);
				break;

			case 28:
				xReplicaResources = new XReplicaResources();
				// Same logical-resources link as NASResources, taken from whichever
				// LogicalResources opened last.
				xReplicaResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xReplicaResources);
				break;

			// ISCSIOption: enabled is a boolean and port an int with fallback 0, so port="abc"
			// gives 0.
			case 29:
				xISCSIOption = new XISCSIOption();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 42:
								xISCSIOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 63:
								xISCSIOption.setPort(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xISCSIOption);
				break;

			// License accepts only base, parsed as a long with fallback 0.
			case 34:
				xLicense = new XLicense();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 68:
								xLicense.setBase(getLongFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xLicense);
				break;

			// LocalDataSet: type is a string and id a long, whereas RemoteDataSet reads id as an
			// int.
			case 35:
				xLocalDataSet = new XLocalDataSet();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 11:
								xLocalDataSet.setType(attributes.getValue(i));
								break;
							case 3:
								xLocalDataSet.setID(getLongFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xLocalDataSet);
				break;

			// Log: maxDaysToKeep, maxSize, actionWhenSizeExceeded and sampleFrequency are all ints
			// with fallback 0.
			case 36:
				xLog = new XLog();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 52:
								xLog.setMaxDaysToKeep(getIntFromStr(attributes.getValue(i)));
								break;
							case 53:
								xLog.setMaxSize(getIntFromStr(attributes.getValue(i)));
								break;
							case 54:
								xLog.setActionWhenSizeExceeded(getIntFromStr(attributes.getValue(i)));
								break;
							case 55:
								xLog.setSampleFrequency(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xLog);
				break;

			case 37:
				// Assigning the field here, before any child opens, is what lets the resource
				// containers nested inside pick up this node as their logical-resources link.
				xLogicalResources = new XLogicalResources();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 23:
								// The fallback is 1, not 0: nextVDevID="x" gives 1, nextVDevID="7"
								// gives 7. The value goes through the underscore-prefixed setter.
								xLogicalResources._setNextVDevID(getIntFromStr(attributes.getValue(i), 1));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xLogicalResources);
				break;

			case 38:
				xSANResources = new XSANResources();
				// Same logical-resources link as NASResources.
				xSANResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xSANResources);
				break;

			// NASOption: value and primary are both read through the boolean parser, so
			// value="TRUE" gives true and value="1" gives false.
			case 39:
				xNASOption = new XNASOption();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 10:
								xNASOption.setValue(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 86:
								xNASOption.setIsPrimary(getBooleanFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xNASOption);
				break;

			case 40:
				xSnapshotResources = new XSnapshotResources();
				// Same logical-resources link as the other resource containers.
				xSnapshotResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xSnapshotResources);
				break;

			// NFSClient and NFSClientList are obsolete
			case 41:
				// NFSClient and NFSClientList only log; they build no node and push nothing. The
				// matching endElement cases do nothing either, which keeps the stack depth
				// matched, and any child element would be parented to the enclosing node.
				Debug.out(0L, "SANConfigHandler::startElement", "ERROR - received obsolete tag NFSClient.");
				break;
			case 42:
				Debug.out(0L, "SANConfigHandler::startElement", "ERROR - received obsolete tag NFSClientList.");
				break;

			// NICInfo: clientConnectionIP, subnet and heartbeatIP are stored as strings with no
			// format check.
			case 43:
				xNICInfo = new XNICInfo();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 35:
								xNICInfo.setClientConnectionIP(attributes.getValue(i));
								break;
							case 36:
								xNICInfo.setSubnet(attributes.getValue(i));
								break;
							case 37:
								xNICInfo.setHeartbeatIP(attributes.getValue(i));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xNICInfo);
				break;

			// NICInfoList has no attributes; endElement later decides between the two failover
			// elements as its parent.
			case 44:
				xNICInfoList = new XNICInfoList();
				pushChildOnStack(xNICInfoList);
				break;

			// PDevSection: guid is a string, seq is parsed as an int into setSeqNo, sector bounds
			// and timestamp are longs, and isLastSegment is a boolean.
			case 45:
				xPDevSection = new XPDevSection();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 13:
								xPDevSection.setGuid(attributes.getValue(i));
								break;
							// Here the seq attribute, 19, feeds setSeqNo, while DynamicDiskSegment
							// feeds its setSeqNo from seqNo, 141.
							case 19:
								xPDevSection.setSeqNo(getIntFromStr(attributes.getValue(i)));
								break;
							case 20:
								xPDevSection.setFirstSector(getLongFromStr(attributes.getValue(i)));
								break;
							case 21:
								xPDevSection.setLastSector(getLongFromStr(attributes.getValue(i)));
								break;
							case 28:
								xPDevSection.setTimestamp(getLongFromStr(attributes.getValue(i)));
								break;
							case 142:
								xPDevSection.setIsLastSegment((getBooleanFromStr(attributes.getValue(i))));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xPDevSection);
				break;

			// PhysicalAdapter: number and channels are ints, guid, info, mode and the WWPN values
			// are strings; spoofWWPN is accepted here but not on AdapterWWPN.
			case 46:
				xPhysicalAdapter = new XPhysicalAdapter();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 16:
								xPhysicalAdapter.setNumber(getIntFromStr(attributes.getValue(i)));
								break;

							case 13:
								xPhysicalAdapter.setGuid(attributes.getValue(i));
								break;

							case 17:
								xPhysicalAdapter.setChannels(getIntFromStr(attributes.getValue(i)));
								break;

							case 18:
								xPhysicalAdapter.setInfo(attributes.getValue(i));
								break;

							case 69:
								xPhysicalAdapter.setMode(attributes.getValue(i));
								break;

							case 73:
								xPhysicalAdapter.setWWPN(attributes.getValue(i));
								break;

							case 91:
								xPhysicalAdapter.setMonitorWWPN(attributes.getValue(i));
								break;

							case 145:
								xPhysicalAdapter.setSpoofWWPN(attributes.getValue(i));
								break;

							case 92:
								xPhysicalAdapter.setSecondaryStandbyWWPN(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xPhysicalAdapter);
				break;

			// PhysicalDev: name, type, category, wwid, devName, owner and fsid are strings,
			// queueDepth is an int, and isNew and fsidRelianceEnabled are booleans.
			case 47:
				xPhysicalDev = new XPhysicalDev();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 8:
								xPhysicalDev.setName(attributes.getValue(i));
								break;

							case 11:
								xPhysicalDev.setType(attributes.getValue(i));
								break;

							case 12:
								xPhysicalDev.setCategory(attributes.getValue(i));
								break;

							case 13:
								xPhysicalDev.setGuid(attributes.getValue(i));
								// guid is written twice, as the guid and as the key, so both start
								// out holding the same string.
								xPhysicalDev.setKey(attributes.getValue(i));
								break;

							case 14:
								xPhysicalDev.setWwid(attributes.getValue(i));
								break;

							case 15:
								xPhysicalDev.setIsNewDevice(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 139:
								xPhysicalDev.setDevName(attributes.getValue(i));
								break;

							case 138:
								xPhysicalDev.setOwner(attributes.getValue(i));
								break;

							case 164:
								xPhysicalDev.setQueueDepth(getIntFromStr(attributes.getValue(i)));
								break;

							case 130:
								xPhysicalDev.setFsid(attributes.getValue(i));
								break;

							case 146:
								xPhysicalDev.setFsidRelianceEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}

				// Any physical device declared in the config file is assumed to be online
				xPhysicalDev.setIsOnline(true);

				pushChildOnStack(xPhysicalDev);
				break;

			// PhysicalResources gets fresh adapter and device containers before it is pushed,
			// replacing the previous ones in their fields, so adapters and devices that close
			// afterwards go into this element's containers.
			case 48:
				xPhysicalResources = new XPhysicalResources();

				xPhysicalAdapters = new XPhysicalAdapters();
				xPhysicalResources.setPhysicalAdapters(xPhysicalAdapters);

				xPhysicalDevs = new XPhysicalDevs();
				xPhysicalResources.setPhysicalDevs(xPhysicalDevs);
				pushChildOnStack(xPhysicalResources);
				break;

			// Properties accepts only inquiry as an attribute; its option children are attached in
			// endElement.
			case 49:
				xProperties = new XProperties();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 125:
								xProperties.setInquiry(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xProperties);
				break;

			// RemoteAccessedDisk: serverName, serverAlias and remoteGuid are strings,
			// virtualDeviceID an int with fallback 0.
			case 51:
				xRemoteAccessedDisk = new XRemoteAccessedDisk();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 31:
								xRemoteAccessedDisk.setServerName(attributes.getValue(i));
								break;

							case 32:
								xRemoteAccessedDisk.setServerAlias(attributes.getValue(i));
								break;

							case 33:
								xRemoteAccessedDisk.setVirtualDeviceID(getIntFromStr(attributes.getValue(i)));
								break;

							case 133:
								xRemoteAccessedDisk.setRemoteGuid(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xRemoteAccessedDisk);
				break;

			// RemoteDataSet: port is stored through setServerPort, type as a string and id as an
			// int.
			case 52:
				xRemoteDataSet = new XRemoteDataSet();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 133:
								xRemoteDataSet.setRemoteGuid(attributes.getValue(i));
								break;

							case 31:
								xRemoteDataSet.setServerName(attributes.getValue(i));
								break;

							case 32:
								xRemoteDataSet.setServerAlias(attributes.getValue(i));
								break;
							case 33:
								xRemoteDataSet.setVirtualDeviceID(getIntFromStr(attributes.getValue(i)));
								break;
							case 63:
								xRemoteDataSet.setServerPort(getIntFromStr(attributes.getValue(i)));
								break;
							case 11:
								xRemoteDataSet.setType(attributes.getValue(i));
								break;
							case 3:
								xRemoteDataSet.setID(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xRemoteDataSet);
				break;

			// ReplicationPolicy: suspended and compression are booleans; watermark, interval and
			// watermarkRetry are ints; timeOfDay, unit and atomic are kept as strings.
			case 54:
				xReplicationPolicy = new XReplicationPolicy();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 83:
								xReplicationPolicy.setSuspended(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 58:
								xReplicationPolicy.setWatermark(getIntFromStr(attributes.getValue(i)));
								break;
							case 59:
								xReplicationPolicy.setTimeOfDay(attributes.getValue(i));
								break;
							case 60:
								xReplicationPolicy.setInterval(getIntFromStr(attributes.getValue(i)));
								break;
							case 61:
								xReplicationPolicy.setUnit(attributes.getValue(i));
								break;
							case 62:
								xReplicationPolicy.setCompression(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 84:
								xReplicationPolicy.setAtomic(attributes.getValue(i));
								break;
							case 85:
								xReplicationPolicy.setWatermarkRetry(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xReplicationPolicy);
				break;

			// Report: maxDaysToKeep and maxReportsToKeep are ints with fallback 0.
			case 55:
				xReport = new XReport();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 52:
								xReport.setMaxDaysToKeep(getIntFromStr(attributes.getValue(i)));
								break;

							case 51:
								xReport.setMaxReportsToKeep(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xReport);
				break;

			case 56:
				xSANBridge = new XSANBridge();
				// The compatibility table is copied from the root before any attribute is read;
				// this dereferences xSANConfig, so the root passed to the constructor has to be
				// non-null for this element.
				xSANBridge.setCompatibilityTable(xSANConfig.getCompatibilityTable());

				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 28:
								// timestamp stays a string on SANBridge, while checksum becomes a
								// long and instance an int.
								xSANBridge.setTimestamp(attributes.getValue(i));
								break;
							case 8:
								xSANBridge.setName(attributes.getValue(i));
								break;
							case 9:
								xSANBridge.setIPAddr(attributes.getValue(i));
								break;

							case 29:
								xSANBridge.setChecksum(getLongFromStr(attributes.getValue(i)));
								break;

							// Having a case for ipsanPort keeps it out of the default branch and
							// its unknown-attribute log.
							case 30:
								// accepted but ignored
								break;

							case 82:
								xSANBridge.setInstance(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSANBridge);
				break;

			// SANBridgeInfo has no attributes; it collects InfoItem children as they close.
			case 57:
				xSANBridgeInfo = new XSANBridgeInfo();
				pushChildOnStack(xSANBridgeInfo);
				break;

			// SANBridgeList has no attributes; each SANBridge is set on it as it closes.
			case 58:
				xSANBridgeList = new XSANBridgeList();
				pushChildOnStack(xSANBridgeList);
				break;

			// SANClient: id is an int, name and serverIP are strings, and the four protocol flags
			// go through the boolean parser with false as the default.
			case 59:
				xSANClient = new XSANClient();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 3:
								xSANClient.setID(getIntFromStr(attributes.getValue(i)));
								break;
							case 8:
								xSANClient.setName(attributes.getValue(i));
								break;
							case 44:
								xSANClient.setServerIP(attributes.getValue(i));
								break;
							case 70:
								xSANClient.setIsSANIPEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 71:
								xSANClient.setIsFibreChannelEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 72:
								xSANClient.setIsiSCSIEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 175:
								xSANClient.setIsBMREnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}

				// For backward compatibility, if the configuration file does not include
				// an IS_XXX_ENABLED attribute, assume it should be on.
				if (!xSANClient.isSANIPEnabled()
						&& !xSANClient.isFibreChannelEnabled()
						&& !xSANClient.isiSCSIEnabled()
						&& !xSANClient.isBMREnabled())
				{
					// The test runs after all attributes, so attribute order does not matter.
					// Example: isiSCSIEnabled="true" alone leaves SANIP off, while a client with
					// none of the four flags, or with all four explicitly "false", ends with SANIP
					// on.
					xSANClient.setIsSANIPEnabled(true);
				}

				pushChildOnStack(xSANClient);
				break;

			// SANClientList: nextClientID is an int with fallback 0.
			case 60:
				xSANClientList = new XSANClientList();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 27:
								xSANClientList.setNextClientID(getIntFromStr(attributes.getValue(i)));
								break;

							case 126:
								// accepted but ignored
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSANClientList);
				break;

			// The root goes in directly instead of through pushChildOnStack, because nothing lies
			// below it and it takes no parent link.
			case 61:
				// A null root is reported on standard output but still pushed, so the parse
				// continues with null at the stack bottom.
				if (xSANConfig == null)
				{
					System.out.println("SANConfigHandler::startElement ** ERROR ** xSANConfig cannot be null!");
				}
				xnodeStack.push(xSANConfig);
				Debug.out(10L,
					"SANConfigHandler::startElement", "xSANConfig root xnode");
				break;

			// SCSIAddress: adapter, id and lun fall back to 0 and channel to -1, the same pattern
			// as DeviceAlias.
			case 65:
				xSCSIAddress = new XSCSIAddress();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 1:
								xSCSIAddress.setAdapter(getIntFromStr(attributes.getValue(i)));
								break;
							case 2:
								xSCSIAddress.setChannel(getIntFromStr(attributes.getValue(i), -1));
								break;
							case 3:
								xSCSIAddress.setID(getIntFromStr(attributes.getValue(i)));
								break;
							case 4:
								xSCSIAddress.setLUN(getIntFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSCSIAddress);
				break;

			// SCSIAliasing has no attributes; DeviceAlias children are added to it as they close.
			case 66:
				xSCSIAliasing = new XSCSIAliasing();
				pushChildOnStack(xSCSIAliasing);
				break;

			// SnapshotGroup: name, remoteServerName and remoteServerAlias are strings, id and
			// remoteGroupID are ints, and the timemark, backup, replication and cache flags are
			// booleans.
			case 67:
				xSnapshotGroup = new XSnapshotGroup();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 8:
								xSnapshotGroup.setName(attributes.getValue(i));
								break;
							case 3:
								xSnapshotGroup.setID(getIntFromStr(attributes.getValue(i)));
								break;
							case 109:
								xSnapshotGroup.setTimemarkEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 110:
								xSnapshotGroup.setBackupEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 111:
								xSnapshotGroup.setReplicationEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 112:
								xSnapshotGroup.setCacheEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 122:
								xSnapshotGroup.setRemoteGroupID(getIntFromStr(attributes.getValue(i)));
								break;
							case 123:
								xSnapshotGroup.setRemoteServerName(attributes.getValue(i));
								break;
							case 124:
								xSnapshotGroup.setRemoteServerAlias(attributes.getValue(i));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSnapshotGroup);
				break;

			// SnapshotGroupList: nextGroupID is an int with fallback 0.
			case 68:
				xSnapshotGroupList = new XSnapshotGroupList();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 100:
								xSnapshotGroupList.setNextGroupID(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSnapshotGroupList);
				break;

			case 69:
				xSnapshotGroupMember = new XSnapshotGroupMember();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 101:
								// The vid attribute, 101, sets the member's ID here; an id
								// attribute on this element is logged as unknown.
								xSnapshotGroupMember.setID(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSnapshotGroupMember);
				break;

			// SnapshotPolicy: maxSize, threshold, incrementPercentage, incrementSizeMB and vid are
			// ints; autoDelete, stopWrite and writeCacheEnabled are booleans.
			case 70:
				xSnapshotPolicy = new XSnapshotPolicy();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 53:
								xSnapshotPolicy.setMaxSize(getIntFromStr(attributes.getValue(i)));
								break;
							case 105:
								xSnapshotPolicy.setThreshold(getIntFromStr(attributes.getValue(i)));
								break;
							case 106:
								xSnapshotPolicy.setIncrementPercentage(getIntFromStr(attributes.getValue(i)));
								break;
							case 107:
								xSnapshotPolicy.setIncrementSizeMB(getIntFromStr(attributes.getValue(i)));
								break;
							case 103:
								xSnapshotPolicy.setAutoDelete(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 113:
								xSnapshotPolicy.setStopWrite(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 101:
								xSnapshotPolicy.setVid(getIntFromStr(attributes.getValue(i)));
								break;
							case 143:
								xSnapshotPolicy.setWriteCacheEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSnapshotPolicy);
				break;

			// SNMP accepts only trapLevel, kept as a string.
			case 71:
				xSNMP = new XSNMP();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 50:
								xSNMP.setTrapLevel(attributes.getValue(i));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSNMP);
				break;

			// SystemResources has no attributes; endElement expects it inside LogicalResources and
			// uses it as the parent of CopyManagerResources.
			case 73:
				xSystemResources = new XSystemResources();
				pushChildOnStack(xSystemResources);
				break;

			// TimeMarkPolicy: automatic is a boolean; maxTimeMarkCount, interval and startingTime
			// are ints; timeOfDay and unit are strings.
			case 74:
				xTimeMarkPolicy = new XTimeMarkPolicy();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 104:
								xTimeMarkPolicy.setAutomatic(getBooleanFromStr(attributes.getValue(i)));
								break;
							case 102:
								xTimeMarkPolicy.setMaxTimeMarkCount(getIntFromStr(attributes.getValue(i)));
								break;
							case 59:
								xTimeMarkPolicy.setTimeOfDay(attributes.getValue(i));
								break;
							case 60:
								xTimeMarkPolicy.setInterval(getIntFromStr(attributes.getValue(i)));
								break;
							case 61:
								xTimeMarkPolicy.setUnit(attributes.getValue(i));
								break;
							case 108:
								xTimeMarkPolicy.setStartingTime(getIntFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xTimeMarkPolicy);
				break;

			case 76:
				xTimeViewDataSet = new XTimeViewDataSet();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 101:
								xTimeViewDataSet.setVid(getIntFromStr(attributes.getValue(i)));
								break;
							case 28:
								// timestamp here goes through the int parser, so a value past
								// 2147483647 falls back to 0, while UmapSegment and ConfPartition
								// read the same attribute as a long.
								xTimeViewDataSet.setTimestamp(getIntFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xTimeViewDataSet);
				break;

			// UIDRange: firstID and lastID are ints with fallback 0, like GIDRange.
			case 77:
				xUIDRange = new XUIDRange();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 97:
								xUIDRange.setFirstID(getIntFromStr(attributes.getValue(i)));
								break;
							case 98:
								xUIDRange.setLastID(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xUIDRange);
				break;

			// UIDRangeList has no attributes; UIDRange children are added as they close.
			case 78:
				xUIDRangeList = new XUIDRangeList();
				pushChildOnStack(xUIDRangeList);
				break;

			// UmapSegment: the two resolution sizes are ints, guid is a string, and firstSector,
			// lastSector and timestamp are longs.
			case 79:
				xUmapSegment = new XUmapSegment();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 65:
								xUmapSegment.setLowResolutionSize(getIntFromStr(attributes.getValue(i)));
								break;
							case 64:
								xUmapSegment.setHighResolutionSize(getIntFromStr(attributes.getValue(i)));
								break;
							case 13:
								xUmapSegment.setGuid(attributes.getValue(i));
								break;
							case 20:
								xUmapSegment.setFirstSector(getLongFromStr(attributes.getValue(i)));
								break;
							case 21:
								xUmapSegment.setLastSector(getLongFromStr(attributes.getValue(i)));
								break;
							case 28:
								xUmapSegment.setTimestamp(getLongFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xUmapSegment);
				break;

			// VirtualAdapter: number, channels and scsiID are ints, type and bridge strings.
			case 80:
				xVirtualAdapter = new XVirtualAdapter();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 16:
								xVirtualAdapter.setNumber(getIntFromStr(attributes.getValue(i)));
								break;
							case 17:
								xVirtualAdapter.setChannels(getIntFromStr(attributes.getValue(i)));
								break;
							case 11:
								xVirtualAdapter.setType(attributes.getValue(i));
								break;
							case 22:
								xVirtualAdapter.setSCSIID(getIntFromStr(attributes.getValue(i)));
								break;
							case 24:
								xVirtualAdapter.setBridge(attributes.getValue(i));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xVirtualAdapter);
				break;

			// VirtualDev: name, type, guid, owner, rawDevice and datasetGuid are strings; id and
			// snapshotGroupID are ints; the timemark, backup, replication, cache, snapshot and
			// hot-zone flags and isForeign are booleans.
			case 81:
				xVirtualDev = new XVirtualDev();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 8:
								xVirtualDev.setName(attributes.getValue(i));
								break;
							case 3:
								xVirtualDev.setID(getIntFromStr(attributes.getValue(i)));
								break;
							case 11:
								xVirtualDev.setType(attributes.getValue(i));
								break;
							case 13:
								xVirtualDev.setGuid(attributes.getValue(i));
								break;
							case 138:
								xVirtualDev.setOwner(attributes.getValue(i));
								break;
							case 116:
								xVirtualDev.setRawDevice(attributes.getValue(i));
								break;
							case 81:
								xVirtualDev.setDatasetGuid(attributes.getValue(i));
								break;
							case 109:
								xVirtualDev.setTimemarkEnabled((getBooleanFromStr(attributes.getValue(i))));
								break;
							case 110:
								xVirtualDev.setBackupEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 111:
								xVirtualDev.setReplicationEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 112:
								xVirtualDev.setCacheEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 67:
								xVirtualDev.setSnapshotEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 93:
								// snapshotGroupID, 93, is stored through setGroupSnapshotID.
								xVirtualDev.setGroupSnapshotID(getIntFromStr(attributes.getValue(i)));
								break;

							case 155:
								xVirtualDev.setHotZoneEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 57:
								xVirtualDev.setIsForeign(getBooleanFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xVirtualDev);
				break;

			case 82:
				xVirtualDevConnection = new XVirtualDevConnection();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 3:
								xVirtualDevConnection.setID(getIntFromStr(attributes.getValue(i)));
								break;
							case 2:
								// Channel here falls back to 0 rather than -1 as in DeviceAlias
								// and SCSIAddress, so channel="x" gives 0.
								xVirtualDevConnection.setChannel(getIntFromStr(attributes.getValue(i)));
								break;
							case 4:
								xVirtualDevConnection.setLun(getIntFromStr(attributes.getValue(i)));
								break;
							case 22:
								xVirtualDevConnection.setScsiID(getIntFromStr(attributes.getValue(i)));
								break;
							case 24:
								xVirtualDevConnection.setBridge(attributes.getValue(i));
								break;
							case 25:
								xVirtualDevConnection.setVDevName(attributes.getValue(i));
								break;
							case 26:
								xVirtualDevConnection.setAccess(attributes.getValue(i));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xVirtualDevConnection);
				break;

			// WWPNPair: initiatorWWPN and targetWWPN are stored as strings.
			case 84:
				xWWPNPair = new XWWPNPair();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 75:
								xWWPNPair.setInitiatorWWPN(attributes.getValue(i));
								break;
							case 76:
								xWWPNPair.setTargetWWPN(attributes.getValue(i));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xWWPNPair);
				break;

			// WWPNPairList has no attributes; WWPNPair children are added as they close.
			case 85:
				xWWPNPairList = new XWWPNPairList();
				pushChildOnStack(xWWPNPairList);
				break;

			// EXT2FileSystem accepts blockSize, mountOptions and mountPoint; logSizeMB has no case
			// here, so on this element it is logged as unknown.
			case 86:
				xEXT2FileSystem = new XEXT2FileSystem();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 94:
								xEXT2FileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 96:
								xEXT2FileSystem.setMountOptions(attributes.getValue(i));
								break;

							case 153:
								xEXT2FileSystem.setMountPoint(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xEXT2FileSystem);
				break;

			// EXT3FileSystem accepts the four file-system attributes, including logSizeMB.
			case 87:
				xEXT3FileSystem = new XEXT3FileSystem();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 94:
								xEXT3FileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 95:
								xEXT3FileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
								break;

							case 96:
								xEXT3FileSystem.setMountOptions(attributes.getValue(i));
								break;

							case 153:
								xEXT3FileSystem.setMountPoint(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xEXT3FileSystem);
				break;

			// JFSFileSystem accepts the same four attributes as EXT3.
			case 88:
				xJFSFileSystem = new XJFSFileSystem();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 94:
								xJFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 95:
								xJFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
								break;

							case 96:
								xJFSFileSystem.setMountOptions(attributes.getValue(i));
								break;

							case 153:
								xJFSFileSystem.setMountPoint(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xJFSFileSystem);
				break;

			// ReiserFileSystem accepts the same four attributes as EXT3.
			case 89:
				xReiserFileSystem = new XReiserFileSystem();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 94:
								xReiserFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 95:
								xReiserFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
								break;

							case 96:
								xReiserFileSystem.setMountOptions(attributes.getValue(i));
								break;

							case 153:
								xReiserFileSystem.setMountPoint(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xReiserFileSystem);
				break;

			// UFSSUNFileSystem, like EXT2, has no case for logSizeMB, so that attribute is logged
			// as unknown here.
			case 90:
				xUFSSUNFileSystem = new XUFSSUNFileSystem();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 94:
								xUFSSUNFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 96:
								xUFSSUNFileSystem.setMountOptions(attributes.getValue(i));
								break;

							case 153:
								xUFSSUNFileSystem.setMountPoint(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xUFSSUNFileSystem);
				break;

			// VXFSFileSystem accepts the same four attributes as EXT3.
			case 91:
				xVXFSFileSystem = new XVXFSFileSystem();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 94:
								xVXFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 95:
								xVXFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
								break;

							case 96:
								xVXFSFileSystem.setMountOptions(attributes.getValue(i));
								break;

							case 153:
								xVXFSFileSystem.setMountPoint(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xVXFSFileSystem);
				break;

			case 92:
				xCacheResources = new XCacheResources();
				// Same logical-resources link as the other resource containers.
				xCacheResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xCacheResources);
				break;

			// CacheProperty: vid is an int and suspended a boolean; endElement accepts either a
			// VirtualDev or a SnapshotGroup as its parent.
			case 93:
				xCacheProperty = new XCacheProperty();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 101:
								xCacheProperty.setVid(getIntFromStr(attributes.getValue(i)));
								break;
							case 83:
								xCacheProperty.setSuspended(getBooleanFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xCacheProperty);
				break;

			// AutoMountTimeView: timeToLive and checkInterval are ints, cifsEnabled and nfsEnabled
			// booleans, and autoFSRoot and cifsMountRoot strings.
			case 94:
				xAutoMountTimeView = new XAutoMountTimeView();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 150:
								xAutoMountTimeView.setTimeToLive(getIntFromStr(attributes.getValue(i)));
								break;

							case 151:
								xAutoMountTimeView.setCheckInterval(getIntFromStr(attributes.getValue(i)));
								break;

							case 149:
								xAutoMountTimeView.setAutoFSRoot(attributes.getValue(i));
								break;

							case 147:
								xAutoMountTimeView.setCIFSEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 148:
								xAutoMountTimeView.setNFSEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 152:
								xAutoMountTimeView.setCIFSMountRoot(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xAutoMountTimeView);
				break;

			case 95:
				xHotZoneResources = new XHotZoneResources();
				// Same logical-resources link as the other resource containers.
				xHotZoneResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xHotZoneResources);
				break;

			// HotZonePolicy: zoneSize, readWeight, ioWeight, monitorInterval and vid are ints;
			// zoneSizeUnit and intervalUnit are strings; suspended and writeThrough are booleans.
			case 96:
				xHotZonePolicy = new XHotZonePolicy();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 156:
								xHotZonePolicy.setZoneSize(getIntFromStr(attributes.getValue(i)));
								break;

							case 157:
								xHotZonePolicy.setZoneSizeUnit(attributes.getValue(i));
								break;

							case 158:
								xHotZonePolicy.setReadWeight(getIntFromStr(attributes.getValue(i)));
								break;

							case 159:
								xHotZonePolicy.setIOWeight(getIntFromStr(attributes.getValue(i)));
								break;

							case 160:
								xHotZonePolicy.setMonitorInterval(getIntFromStr(attributes.getValue(i)));
								break;

							case 161:
								xHotZonePolicy.setIntervalUnit(attributes.getValue(i));
								break;

							case 101:
								xHotZonePolicy.setVid(getIntFromStr(attributes.getValue(i)));
								break;

							case 83:
								xHotZonePolicy.setSuspended(getBooleanFromStr(attributes.getValue(i)));
								break;

							case 162:
								xHotZonePolicy.setWriteThrough(getBooleanFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xHotZonePolicy);
				break;

			// CallHomeOption accepts only enabled, parsed as a boolean.
			case 104:
				xCallHomeOption = new XCallHomeOption();
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						switch (attributeInteger.intValue())
						{
							case 42:
								xCallHomeOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xCallHomeOption);
				break;

			// Reached by names that are in nameHashtable but have no case here, such as PublicKey,
			// RemoteDisk, StoragePolicy, TimeMarkSchedule, WWPN, PhysicalAdapters and
			// PhysicalDevs. Nothing is pushed, and endElement has no case for them either, so the
			// stack stays matched.
			default:
				System.out.println("SANConfigHandler::startElement unknown element: " + qName);
		}
	}


  /**
   * Receive notification of the end of an element.
   * <p>
   * Pops the finished node off the node stack and attaches it to
   * its parent node, which stays on the stack.</p>
   *
   * @param uri       The Namespace URI, or the empty string if the
   *                  element has no Namespace URI or if Namespace
   *                  processing is not being performed.
   * @param localName The local name (without prefix), or the
   *                  empty string if Namespace processing is not being
   *                  performed.
   * @param qName     The qualified name (with prefix), or the
   *                  empty string if qualified names are not available.
   * @throws SAXException Any SAX exception, possibly
   *                      wrapping another exception.
   * @see org.xml.sax.ContentHandler#endElement
   */
  @Override
  public void endElement(String uri, String localName,
                         String qName) throws SAXException {
    // xnode holds each popped object. bAssigned is set only in the cases that accept more than one
    // parent, so that a single error is logged when none of the accepted parents matched.
    Object xnode = null;
    boolean bAssigned = false;

    Debug.out(10L, "SANConfigHandler::endElement()",
      "element: " + qName);

    Integer elementIndex = (Integer) nameHashtable.get(qName);
    // Unknown names return without popping, matching startElement, which pushed nothing for them.
    if (elementIndex == null) {
      // the name is not in our list
      System.out.println("SANConfigHandler::endElement unknown element: " + qName);
      return;
    }

    // Most cases share one shape: pop the child and compare it with its type field, pop the parent
    // and compare it with the expected parent field, push the parent back, then attach the child
    // field to the parent field. A failed comparison only writes a level-10 log line and the
    // attachment still goes ahead, using the fields rather than the popped objects.
    switch (elementIndex.intValue()) {
      case 61: // SANConfig (root)
        // Popping the root empties the stack; nothing is attached because the root has no parent
        // here.
        xnode = xnodeStack.pop();
        if (xnode != xSANConfig)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync root xnode.");
        break;
      // SANBridgeList closes onto the root; it compares the object beneath with xSANConfig and
      // attaches directly to xSANConfig.
      case 58: // SANBridgeList
        xnode = xnodeStack.pop();
        if (xnode != xSANBridgeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANConfig)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        // Pushing the parent back restores it to the top, ready for its remaining children and for
        // its own end.
        xnodeStack.push(xnode);
        if (xSANConfig != null) {
          xSANConfig.setSANBridgeList(xSANBridgeList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANBridgeList child of xSANConfig");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANBridgeList to parent!");
        break;
      // SANBridge is set on the current list through setSANBridge; with several SANBridge elements
      // each end makes the call again.
      case 56: // SANBridge
        xnode = xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANBridgeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridgeList != null) {
          xSANBridgeList.setSANBridge(xSANBridge);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANBridge child of xSANBridgeList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANBridge to parent!");
        break;
      // SANBridgeInfo closes onto the current SANBridge.
      case 57: // SANBridgeInfo
        xnode = xnodeStack.pop();
        if (xnode != xSANBridgeInfo)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setSANBridgeInfo(xSANBridgeInfo);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANBridge child of xSANBridgeInfo");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANBridge to parent!");
        break;
      // FailoverPrimary closes onto the current SANBridge; on success this case writes no trace
      // line.
      case 12: // FailoverPrimary
        xnode = xnodeStack.pop();
        if (xnode != xFailoverPrimary)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setFailoverPrimary(xFailoverPrimary);
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFailoverPrimary to parent!");
        break;
      // FailoverSecondary closes onto the current SANBridge as well.
      case 13: // FailoverSecondary
        xnode = xnodeStack.pop();
        if (xnode != xFailoverSecondary)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setFailoverSecondary(xFailoverSecondary);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFailoverSecondary child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFailoverSecondary to parent!");
        break;
      // NICInfo is appended to the current NICInfoList with add, so several NICInfo elements
      // collect in one list.
      case 43: // NICInfo
        xnode = xnodeStack.pop();
        if (xnode != xNICInfo)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xNICInfoList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xNICInfoList != null) {
          xNICInfoList.add(xNICInfo);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xNICInfo child of xNICInfoList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xNICInfo to parent!");
        break;
      // NICInfoList can close inside either failover element, so the parent is chosen by comparing
      // the object beneath with the two failover fields.
      case 44: // NICInfoList
        xnode = xnodeStack.pop();
        if (xnode != xNICInfoList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        // This is a peek: the parent is popped only to be pushed back at once, and no mismatch is
        // logged here because two parents are valid.
        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        // When the object beneath is the current FailoverSecondary the list goes there, otherwise
        // FailoverPrimary is tried; if it matches neither, bAssigned stays false and the error
        // below is logged.
        if (xnode == xFailoverSecondary) {
          if (xFailoverSecondary != null) {
            xFailoverSecondary.setNICInfoList(xNICInfoList);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xNICInfoList child of xFailoverSecondary");
          }
        } else if (xnode == xFailoverPrimary) {
          if (xFailoverPrimary != null) {
            xFailoverPrimary.setNICInfoList(xNICInfoList);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xNICInfoList child of xFailoverPrimary");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xNICInfoList to parent!");
        }
        break;
      // InfoItem has three accepted parents, VirtualDev, PhysicalDev and SANBridgeInfo, tried in
      // that order by identity against the object beneath; each match appends through addInfoItem.
      case 22: // InfoItem
        xnode = xnodeStack.pop();
        if (xnode != xInfoItem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.addInfoItem(xInfoItem);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInfoItem child of xVirtualDev");
          }
        } else if (xnode == xPhysicalDev) {
          if (xPhysicalDev != null) {
            xPhysicalDev.addInfoItem(xInfoItem);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInfoItem child of xPhysicalDev");
          }
        } else if (xnode == xSANBridgeInfo) {
          if (xSANBridgeInfo != null) {
            xSANBridgeInfo.addInfoItem(xInfoItem);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInfoItem child of xSANBridgeInfo");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xInfoItem to parent!");
        }
        break;
      // FibreChannelAdapter is set on the current SANClient through setFCAdapter.
      case 14: // FibreChannelAdapter
        xnode = xnodeStack.pop();
        if (xnode != xFibreChannelAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANClient)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANClient != null) {
          xSANClient.setFCAdapter(xFibreChannelAdapter);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFibreChannelAdapter child of xSANClient");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFibreChannelAdapter to parent!");
        break;
      // FibreChannelDevice is appended to the current adapter, so one adapter collects every
      // device that closes inside it.
      case 15: // FibreChannelDevice
        xnode = xnodeStack.pop();
        if (xnode != xFibreChannelDevice)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xFibreChannelAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xFibreChannelAdapter != null) {
          xFibreChannelAdapter.addFibreChannelDevice(xFibreChannelDevice);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFibreChannelDevice child of xFibreChannelAdapter");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFibreChannelDevice to parent!");
        break;
      // FibreChannelProperties is set on the current SANClient.
      case 17: // FibreChannelProperties
        xnode = xnodeStack.pop();
        if (xnode != xFibreChannelProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANClient)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANClient != null) {
          xSANClient.setFibreChannelProperties(xFibreChannelProperties);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFibreChannelProperties child of xSANClient");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFibreChannelProperties to parent!");
        break;
      // WWPNPairList is set on the current FibreChannelProperties.
      case 85: // WWPNPairList
        xnode = xnodeStack.pop();
        if (xnode != xWWPNPairList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xFibreChannelProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xFibreChannelProperties != null) {
          xFibreChannelProperties.setWWPNPairList(xWWPNPairList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xWWPNPairList child of xFibreChannelProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xWWPNPairList to parent!");
        break;
      // WWPNPair is appended when the object beneath is the current WWPNPairList and set as the
      // device's WWPN when it is the current FibreChannelDevice; any other parent leaves it
      // unattached and logs an error.
      case 84: // WWPNPair
        xnode = xnodeStack.pop();
        if (xnode != xWWPNPair)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        if (xnode == xWWPNPairList) {
          if (xWWPNPairList != null) {
            xWWPNPairList.addWWPNPair(xWWPNPair);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xWWPNPair child of xWWPNPairList");
          }
        } else if (xnode == xFibreChannelDevice) {
          if (xFibreChannelDevice != null) {
            xFibreChannelDevice.setWWPN(xWWPNPair);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xWWPNPair child of xFibreChannelDevice");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xWWPNPair to parent!");
        }
        break;
      // VirtualAdapter is appended to the current SANClient.
      case 80: // VirtualAdapter
        xnode = xnodeStack.pop();
        if (xnode != xVirtualAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANClient)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANClient != null) {
          xSANClient.addVirtualAdapter(xVirtualAdapter);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xVirtualAdapter child of xSANClient");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xVirtualAdapter to parent!");
        break;
      // VirtualDevConnection is appended to the current VirtualAdapter.
      case 82: // VirtualDevConnection
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDevConnection)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualAdapter != null) {
          xVirtualAdapter.addVirtualDevConnection(xVirtualDevConnection);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xVirtualDevConnection child of xVirtualAdapter");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xVirtualDevConnection to parent!");
        break;
      // AdapterWWPNList is set on the current FibreChannelOption.
      case 2: // AdapterWWPNList
        xnode = xnodeStack.pop();
        if (xnode != xAdapterWWPNList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xFibreChannelOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xFibreChannelOption != null) {
          xFibreChannelOption.setAdapterWWPNList(xAdapterWWPNList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xAdapterWWPNList child of xFibreChannelOption");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xAdapterWWPNList to parent!");
        break;
      // AdapterWWPN is appended to the current AdapterWWPNList.
      case 1: // AdapterWWPN
        xnode = xnodeStack.pop();
        if (xnode != xAdapterWWPN)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xAdapterWWPNList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xAdapterWWPNList != null) {
          xAdapterWWPNList.addAdapterWWPN(xAdapterWWPN);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xAdapterWWPN child of xAdapterWWPNList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xAdapterWWPN to parent!");
        break;
      // SANClientList is set on the current SANBridge.
      case 60: // SANClientList
        xnode = xnodeStack.pop();
        if (xnode != xSANClientList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setSANClientList(xSANClientList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANClientList child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANClientList to parent!");
        break;
      case 59: // SANClient
        xnode = xnodeStack.pop();
        if (xnode != xSANClient)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANClientList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANClientList != null) {
          // The client goes in through addClientWithoutIncrementID, carrying the id read from its
          // own attribute; the list's nextClientID was set separately from the list's attribute
          // when it opened.
          xSANClientList.addClientWithoutIncrementID(xSANClient);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANClient child of xSANClientList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANClient to parent!");
        break;
      // Properties is set on the current SANBridge.
      case 49: // Properties
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setProperties(xProperties);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xProperties child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xProperties to parent!");
        break;
      // Report closes into the current Properties; NASOption, FibreChannelOption, License, SNMP,
      // Log, ISCSIOption, CallHomeOption, IPAliasing and ConfVol below do the same, each through
      // its own setter.
      case 55: // Report
        xnode = xnodeStack.pop();
        if (xnode != xReport)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setReport(xReport);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xReport child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xReport to parent!");
        break;
      // NASOption closes into Properties and is itself the parent of the GID and UID range lists.
      case 39: // NASOption
        xnode = xnodeStack.pop();
        if (xnode != xNASOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setNASOption(xNASOption);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xNASOption child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xNASOption to parent!");
        break;
      // GIDRangeList is set on the current NASOption through setGidRangeList.
      case 21: // GIDRangeList
        xnode = xnodeStack.pop();
        if (xnode != xGIDRangeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xNASOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xNASOption != null) {
          xNASOption.setGidRangeList(xGIDRangeList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xGIDRangeList child of xNASOption");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xGIDRangeList to parent!");
        break;
      // GIDRange is appended to the current GIDRangeList.
      case 20: // GIDRange
        xnode = xnodeStack.pop();
        if (xnode != xGIDRange)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xGIDRangeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xGIDRangeList != null) {
          xGIDRangeList.addGIDRange(xGIDRange);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xGIDRange child of xGIDRangeList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xGIDRange to parent!");
        break;
      // FibreChannelOption is set on the current Properties.
      case 16: // FibreChannelOption
        xnode = xnodeStack.pop();
        if (xnode != xFibreChannelOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setFibreChannelOption(xFibreChannelOption);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFibreChannelOption child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFibreChannelOption to parent!");
        break;
      // License is set on the current Properties.
      case 34: // License
        xnode = xnodeStack.pop();
        if (xnode != xLicense)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setLicense(xLicense);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xLicense child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xLicense to parent!");
        break;
      // SNMP is set on the current Properties.
      case 71: // SNMP
        xnode = xnodeStack.pop();
        if (xnode != xSNMP)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setSNMP(xSNMP);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSNMP child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSNMP to parent!");
        break;
      // Log is set on the current Properties.
      case 36: // Log
        xnode = xnodeStack.pop();
        if (xnode != xLog)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setLog(xLog);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xLog child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xLog to parent!");
        break;
      // ISCSIOption is set on the current Properties.
      case 29: // ISCSIOption
        xnode = xnodeStack.pop();
        if (xnode != xISCSIOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setISCSIOption(xISCSIOption);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xISCSIOption child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xISCSIOption to parent!");
        break;
      // CallHomeOption is set on the current Properties.
      case 104: // CallHomeOption
        xnode = xnodeStack.pop();
        if (xnode != xCallHomeOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setCallHomeOption(xCallHomeOption);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCallHomeOption child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xCallHomeOption to parent!");
        break;
      // LogicalResources is set on the current SANBridge; the resource containers that opened
      // inside it already hold a reference to it from startElement.
      case 37: // LogicalResources
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setLogicalResources(xLogicalResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xLogicalResources child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xLogicalResources to parent!");
        break;
      // SnapshotGroupList is set on the current LogicalResources.
      case 68: // SnapshotGroupList
        xnode = xnodeStack.pop();
        if (xnode != xSnapshotGroupList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setSnapshotGroupList(xSnapshotGroupList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotGroupList child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotGroupList to parent!");
        break;
      case 67: // SnapshotGroup
        xnode = xnodeStack.pop();
        if (xnode != xSnapshotGroup)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSnapshotGroupList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSnapshotGroupList != null) {
          // The group goes in through addGroupWithoutIncrementID with the id read from its
          // attribute; the list's nextGroupID came from its own attribute.
          xSnapshotGroupList.addGroupWithoutIncrementID(xSnapshotGroup);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotGroup child of xSnapshotGroupList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotGroup to parent!");
        break;
      // TimeMarkPolicy accepts a SnapshotGroup or a VirtualDev beneath it, tried in that order.
      case 74: // TimeMarkPolicy
        xnode = xnodeStack.pop();
        if (xnode != xTimeMarkPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");

        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        if (xnode == xSnapshotGroup) {
          if (xSnapshotGroup != null) {
            xSnapshotGroup.setTimeMarkPolicy(xTimeMarkPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xTimeMarkPolicy child of xSnapshotGroup");
          }
        } else if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.setTimeMarkPolicy(xTimeMarkPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xTimeMarkPolicy child of xVirtualDev");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xTimeMarkPolicy to parent!");
        }
        break;
      // BackupPolicy accepts the same two parents as TimeMarkPolicy, SnapshotGroup first.
      case 3: // BackupPolicy
        xnode = xnodeStack.pop();
        if (xnode != xBackupPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");

        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        if (xnode == xSnapshotGroup) {
          if (xSnapshotGroup != null) {
            xSnapshotGroup.setBackupPolicy(xBackupPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xBackupPolicy child of xSnapshotGroup");
          }
        } else if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.setBackupPolicy(xBackupPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xBackupPolicy child of xVirtualDev");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xBackupPolicy to parent!");
        }
        break;
      // ReplicationPolicy accepts a RemoteDataSet or a SnapshotGroup beneath it, RemoteDataSet
      // first.
      case 54: // ReplicationPolicy
        xnode = xnodeStack.pop();
        if (xnode != xReplicationPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        if (xnode == xRemoteDataSet) {
          if (xRemoteDataSet != null) {
            xRemoteDataSet.setReplicationPolicy(xReplicationPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xReplicationPolicy child of xRemoteDataSet");
          }
        } else if (xnode == xSnapshotGroup) {
          if (xSnapshotGroup != null) {
            xSnapshotGroup.setReplicationPolicy(xReplicationPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xReplicationPolicy child of xSnapshotGroup");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xReplicationPolicy to parent!");
        }
        break;
      // SnapshotGroupMember is appended to the current SnapshotGroup.
      case 69: // SnapshotGroupMember
        xnode = xnodeStack.pop();
        if (xnode != xSnapshotGroupMember)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSnapshotGroup)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSnapshotGroup != null) {
          xSnapshotGroup.addSnapshotGroupMember(xSnapshotGroupMember);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotGroupMember child of xSnapshotGroup");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotGroupMember to parent!");
        break;
      // SnapshotPolicy is set on the current VirtualDev.
      case 70: // SnapshotPolicy
        xnode = xnodeStack.pop();
        if (xnode != xSnapshotPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setSnapshotPolicy(xSnapshotPolicy);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotPolicy child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotPolicy to parent!");
        break;
      // VirtualDev accepts seven parents, all resource containers, and goes to the first one whose
      // field is identical to the object beneath it; the trace lines include the device ID read
      // back through getID.
      case 81: // VirtualDev
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        // A VirtualDev directly inside LogicalResources, or inside any other node, matches none of
        // the seven fields, so it is not attached and only the error is logged.
        if (xnode == xCacheResources) {
          if (xCacheResources != null) {
            xCacheResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xCacheResources");
          }
        } else if (xnode == xSnapshotResources) {
          if (xSnapshotResources != null) {
            xSnapshotResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xSnapshotResources");
          }
        } else if (xnode == xReplicaResources) {
          if (xReplicaResources != null) {
            xReplicaResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xReplicaResources");
          }
        } else if (xnode == xNASResources) {
          if (xNASResources != null) {
            xNASResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xNASResources");
          }
        } else if (xnode == xSANResources) {
          if (xSANResources != null) {
            xSANResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xSANResources");
          }
        } else if (xnode == xCopyManagerResources) {
          if (xCopyManagerResources != null) {
            xCopyManagerResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xCopyManagerResources");
          }
        } else if (xnode == xHotZoneResources) {
          if (xHotZoneResources != null) {
            xHotZoneResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xHotZoneResources");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xVirtualDev to parent!");
        }
        break;

      // Each file-system element, cases 86 to 91 and 10, closes onto the current VirtualDev
      // through the same setFileSystem call.
      case 86: // EXT2 file system
        xnode = xnodeStack.pop();
        if (xnode != xEXT2FileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xEXT2FileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xEXT2FileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xEXT2FileSystem to parent!");
        break;
      case 87: // EXT3 file system
        xnode = xnodeStack.pop();
        if (xnode != xEXT3FileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xEXT3FileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xEXT3FileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xEXT3FileSystem to parent!");
        break;
      case 88: // JFS file system
        xnode = xnodeStack.pop();
        if (xnode != xJFSFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xJFSFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xJFSFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xJFSFileSystem to parent!");
        break;
      case 89: // Reiser file system
        xnode = xnodeStack.pop();
        if (xnode != xReiserFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xReiserFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xReiserFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xReiserFileSystem to parent!");
        break;
      case 90: // UFS (Sun) file system
        xnode = xnodeStack.pop();
        if (xnode != xUFSSUNFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xUFSSUNFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xUFSSUNFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xUFSSUNFileSystem to parent!");
        break;
      case 91: // VXFS file system
        xnode = xnodeStack.pop();
        if (xnode != xVXFSFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xVXFSFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xVXFSFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xVXFSFileSystem to parent!");
        break;
      case 10: // XFS file system
        xnode = xnodeStack.pop();
        if (xnode != xXFSFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xXFSFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xXFSFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xXFSFileSystem to parent!");
        break;
      // LocalDataSet is appended to the current VirtualDev through addLocalDataSet.
      case 35: // LocalDataSet
        xnode = xnodeStack.pop();
        if (xnode != xLocalDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.addLocalDataSet(xLocalDataSet);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xLocalDataSet child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xLocalDataSet to parent!");
        break;
      // UmapSegment is set on the current LocalDataSet.
      case 79: // UmapSegment
        xnode = xnodeStack.pop();
        if (xnode != xUmapSegment)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLocalDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLocalDataSet != null) {
          xLocalDataSet.setUmapSegment(xUmapSegment);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xUmapSegment child of xLocalDataSet");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xUmapSegment to parent!");
        break;
      // RemoteDataSet is set on the current VirtualDev.
      case 52: // RemoteDataSet
        xnode = xnodeStack.pop();
        if (xnode != xRemoteDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setRemoteDataSet(xRemoteDataSet);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xRemoteDataSet child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xRemoteDataSet to parent!");
        break;
      // TimeViewDataSet is set on the current VirtualDev.
      case 76: // TimeViewDataSet
        xnode = xnodeStack.pop();
        if (xnode != xTimeViewDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setTimeViewDataSet(xTimeViewDataSet);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xTimeViewDataSet child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xTimeViewDataSet to parent!");
        break;
      // AutoMountTimeView is set on the current TimeMarkPolicy.
      case 94: // AutoMountTimeView
        xnode = xnodeStack.pop();
        if (xnode != xAutoMountTimeView)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xTimeMarkPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xTimeMarkPolicy != null) {
          xTimeMarkPolicy.setAutoMountTimeView(xAutoMountTimeView);
          Debug.out(10L, "SANConfigHandler::endElement",
            "set xAutoMountTimeView child of xMarkPolicy");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xAutoMountTimeView to parent!");
        break;

      // NASResources closes onto the current LogicalResources; the Replica, Snapshot, Cache,
      // HotZone, SAN and System resource cases below follow the same pattern, each with its own
      // setter.
      case 18: // NAS resources
        xnode = xnodeStack.pop();
        if (xnode != xNASResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setNASResources(xNASResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xNASResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xNASResources to parent!");
        break;
      // ReplicaResources is set on the current LogicalResources.
      case 28: // Replica resources
        xnode = xnodeStack.pop();
        if (xnode != xReplicaResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setReplicaResources(xReplicaResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xReplicaResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xReplicaResources to parent!");
        break;
      // SnapshotResources is set on the current LogicalResources.
      case 40: // Snapshot resources
        xnode = xnodeStack.pop();
        if (xnode != xSnapshotResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setSnapshotResources(xSnapshotResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotResources to parent!");
        break;
      // CacheResources is set on the current LogicalResources.
      case 92: // Cache resources
        xnode = xnodeStack.pop();
        if (xnode != xCacheResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setCacheResources(xCacheResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCacheResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xCacheResources to parent!");
        break;
      // CacheProperty accepts a VirtualDev or a SnapshotGroup beneath it.
      case 93: // CacheProperty
        xnode = xnodeStack.pop();
        if (xnode != xCacheProperty)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        // The out-of-sync trace fires only when the object beneath is neither accepted parent.
        if (xnode != xVirtualDev && xnode != xSnapshotGroup)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        // The SnapshotGroup branch is tested first. Each branch also requires its field to be
        // non-null, so a null field that equals a null object beneath still falls through to the
        // error.
        if (xnode == xSnapshotGroup && xSnapshotGroup != null) {
          xSnapshotGroup.setCacheProperty(xCacheProperty);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCacheProperty child of XSnapshotGroup");
        } else if (xnode == xVirtualDev && xVirtualDev != null) {
          xVirtualDev.setCacheProperty(xCacheProperty);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCacheProperty child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xCacheProperty to parent!");
        break;
      // HotZoneResources is set on the current LogicalResources.
      case 95: // HotZone resources
        xnode = xnodeStack.pop();
        if (xnode != xHotZoneResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setHotZoneResources(xHotZoneResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xHotZoneResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xHotZoneResources to parent!");
        break;
      // SANResources is set on the current LogicalResources.
      case 38: // SAN resources
        xnode = xnodeStack.pop();
        if (xnode != xSANResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setSANResources(xSANResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANResources to parent!");
        break;
      // SystemResources is set on the current LogicalResources.
      case 73: // SystemResources
        xnode = xnodeStack.pop();
        if (xnode != xSystemResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setSystemResources(xSystemResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSystemResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSystemResources to parent!");
        break;
      // CopyManagerResources is set on the current SystemResources.
      case 8: // CopyManagerResources
        xnode = xnodeStack.pop();
        if (xnode != xCopyManagerResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSystemResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSystemResources != null) {
          xSystemResources.setCopyManagerResources(xCopyManagerResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCopyManagerResources child of xSystemResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xCopyManagerResources to parent!");
        break;
      case 96: // HotZonePolicy
        xnode = xnodeStack.pop();
        if (xnode != xHotZonePolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");

        xnodeStack.push(xnode);
        // Unlike the single-parent cases, this attachment also requires the object beneath to be
        // the current VirtualDev, so a mismatch skips it and logs an error.
        if (xVirtualDev != null && xnode == xVirtualDev) {
          xVirtualDev.setHotZonePolicy(xHotZonePolicy);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xHotZonePolicy child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xHotZonePolicy to parent!");
        break;
      // UIDRangeList is set on the current NASOption through setUidRangeList.
      case 78: // UIDRangeList
        xnode = xnodeStack.pop();
        if (xnode != xUIDRangeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xNASOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xNASOption != null) {
          xNASOption.setUidRangeList(xUIDRangeList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xUIDRangeList child of xNASOption");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xUIDRangeList to parent!");
        break;
      // UIDRange is appended to the current UIDRangeList.
      case 77: // UIDRange
        xnode = xnodeStack.pop();
        if (xnode != xUIDRange)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xUIDRangeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xUIDRangeList != null) {
          xUIDRangeList.addUIDRange(xUIDRange);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xUIDRange child of xUIDRangeList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xUIDRange to parent!");
        break;
      // DynamicDiskSegment is appended to the current IPStorPartition.
      case 11: // DynamicDiskSegment
        xnode = xnodeStack.pop();
        if (xnode != xDynamicDiskSegment)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xIPStorPartition)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xIPStorPartition != null) {
          xIPStorPartition.addDynamicDiskSegment(xDynamicDiskSegment);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xDynamicDiskSegment child of xIPStorPartition");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xDynamicDiskSegment to parent!");
        break;
      // IPStorPartition is set on the current PhysicalDev.
      case 26: // IPStorPartition
        xnode = xnodeStack.pop();
        if (xnode != xIPStorPartition)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          xPhysicalDev.setIPStorPartition(xIPStorPartition);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xIPStorPartition child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xIPStorPartition to parent!");
        break;
      case 24: // IPAddress
        xnode = xnodeStack.pop();
        if (xnode != xIPAddress)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        // IPAddress has a single accepted parent, IPAliasing, checked by identity, so an IPAddress
        // beneath any other node is not attached.
        if (xnode == xIPAliasing) {
          if (xIPAliasing != null) {
            xIPAliasing.addIPAddress(xIPAddress);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xIPAddress child of xIPAliasing");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xIPAddress to parent!");
        }
        break;
      // IPAliasing is set on the current Properties.
      case 25: // IPAliasing
        xnode = xnodeStack.pop();
        if (xnode != xIPAliasing)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setIPAliasing(xIPAliasing);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xIPAliasing child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xIPAliasing to parent!");
        break;
      // PhysicalResources is set on the current SANBridge.
      case 48: // PhysicalResources
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setPhysicalResources(xPhysicalResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xPhysicalResources child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xPhysicalResources to parent!");
        break;
      case 46: // PhysicalAdapter
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalResources != null) {
          // The guard tests xPhysicalResources but the adapter goes into xPhysicalAdapters;
          // startElement creates both together, so whenever one is non-null the other is as well.
          xPhysicalAdapters.addPhysicalAdapter(xPhysicalAdapter);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xPhysicalAdapter child of xPhysicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xPhysicalAdapter to parent!");
        break;
      // PhysicalDev closes beneath its PhysicalAdapter.
      case 47: // PhysicalDev
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalAdapter != null) {
          // Only a device for which isPrimaryAlias returns true is handed to addPhysicalDevSorted
          // on the container of the latest PhysicalResources; any other device is kept only
          // through the parent link set when it was pushed.
          if (xPhysicalDev.isPrimaryAlias()) {
            xPhysicalDevs.addPhysicalDevSorted(xPhysicalDev);
          }
          Debug.out(10L, "SANConfigHandler::endElement",
            "xPhysicalDev child of xPhysicalAdapter");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xPhysicalDev to parent!");
        break;
      // SCSIAliasing is set on the current PhysicalDev.
      case 66: // SCSIAliasing
        xnode = xnodeStack.pop();
        if (xnode != xSCSIAliasing)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          xPhysicalDev.setXSCSIAliasing(xSCSIAliasing);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSCSIAliasing child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSCSIAliasing to parent!");
        break;
      // DeviceAlias is appended to the current SCSIAliasing.
      case 9: // DeviceAlias
        xnode = xnodeStack.pop();
        if (xnode != xDeviceAlias)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xSCSIAliasing)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSCSIAliasing != null) {
          xSCSIAliasing.addDeviceAlias(xDeviceAlias);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xDeviceAlias child of xSCSIAliasing");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xDeviceAlias to parent!");
        break;
      // SCSIAddress is set on the current PhysicalDev.
      case 65: // SCSIAddress
        xnode = xnodeStack.pop();
        if (xnode != xSCSIAddress)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          xPhysicalDev.setSCSIAddress(xSCSIAddress);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSCSIAddress child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSCSIAddress to parent!");
        break;
      // Geometry accepts a VirtualDev or a PhysicalDev beneath it, VirtualDev first.
      case 19: // Geometry
        xnode = xnodeStack.pop();
        if (xnode != xGeometry)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.setGeometry(xGeometry);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xGeometry child of xVirtualDev");
          }
        } else if (xnode == xPhysicalDev) {
          if (xPhysicalDev != null) {
            xPhysicalDev.setGeometry(xGeometry);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xGeometry child of xPhysicalDev");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xGeometry to parent!");
        }
        break;
      // InquiryString accepts the same two parents as Geometry; its text was gathered by
      // characters() before this end.
      case 23: // InquiryString
        xnode = xnodeStack.pop();
        if (xnode != xInquiryString)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.setInquiryString(xInquiryString);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInquiryString child of xVirtualDev");
          }
        } else if (xnode == xPhysicalDev) {
          if (xPhysicalDev != null) {
            xPhysicalDev.setInquiryString(xInquiryString);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInquiryString child of xPhysicalDev");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xInquiryString to parent!");
        }
        break;
      // Comments is set on the current PhysicalDev with the text characters() gathered.
      case 4: // Comments
        xnode = xnodeStack.pop();
        if (xnode != xComments)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          xPhysicalDev.setComments(xComments);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xComments child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xComments to parent!");
        break;
      // ConfPartition is set on the current PhysicalDev.
      case 5: // ConfPartition
        xnode = xnodeStack.pop();
        if (xnode != xConfPartition)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          xPhysicalDev.setConfPartition(xConfPartition);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xConfPartition child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xConfPartition to parent!");
        break;
      // ConfVol is set on the current Properties.
      case 6: // ConfVol
        xnode = xnodeStack.pop();
        if (xnode != xConfVol)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setConfVol(xConfVol);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xConfVol child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xConfVol to parent!");
        break;
      // RemoteAccessedDisk is set on the current VirtualDev.
      case 51: // RemoteAccessedDisk
        xnode = xnodeStack.pop();
        if (xnode != xRemoteAccessedDisk)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setRemoteAccessedDisk(xRemoteAccessedDisk);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xRemoteAccessedDisk child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xRemoteAccessedDisk to parent!");
        break;
      case 45: // PDevSection
        xnode = xnodeStack.pop();
        if (xnode != xPDevSection)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = xnodeStack.pop();
        if (xnode != xLocalDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLocalDataSet != null) {
          // The section goes in through addPDevSectionSorted on the current LocalDataSet.
          xLocalDataSet.addPDevSectionSorted(xPDevSection);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xPDevSection child of xLocalDataSet");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xPDevSection to parent!");
        break;
      // NFSClient and NFSClientList end without popping because startElement pushed nothing for
      // them.
      case 41:
      case 42:
        // known elements that need no handling here
        break;
      // Reached only by names that are in nameHashtable but have no case here.
      default:
        System.out.println(
          "SANConfigHandler::endElement unknown element: " + qName);
        break;
    }
  }

	/**
	* Receive notification of character data.
	* <p>
	* Appends non-blank character data to the text node on top of
	* the node stack (IP address, inquiry string or comments).</p>
	*
	* @param ch The characters.
	* @param start The start position in the character array.
	* @param length The number of characters to use from the
	*               character array.
	* @see org.xml.sax.ContentHandler#characters
	*/
	@Override
	public void characters(char ch[], int start, int length) {
		// A parser can split one element's text across several calls, so each call appends to the
		// stored value rather than replacing it.
		String strValue = new String(ch, start, length);
		String strTrimmed = strValue.trim();
		// Trimming only decides whether to skip the chunk, e.g. indentation between tags; the
		// untrimmed chunk is what gets appended, so spaces around real text are kept, while a
		// whitespace-only chunk in the middle of text is dropped.
		if (strTrimmed.length() <= 0)
			return;
		// Peeks at the top of the stack by popping and pushing back; an empty stack here would
		// make Stack.pop throw EmptyStackException.
		Object xnode = xnodeStack.pop();
		xnodeStack.push(xnode);

		// Text lands only in the current IPAddress, InquiryString or Comments node, matched by
		// identity; text under any other node, such as an InfoItem, is printed to standard output
		// and discarded.
		if (xnode == xIPAddress) {
			if (xIPAddress != null)
				xIPAddress.setIPAddress(xIPAddress.getIPAddress() + strValue);
		} else if (xnode == xInquiryString) {
			if (xInquiryString != null)
				xInquiryString.setValue(xInquiryString.getValue() + strValue);
		} else if (xnode == xComments) {
			if (xComments != null)
				xComments.setValue(xComments.getValue() + strValue);
		} else
			System.out.println("SANConfigHandler::characters: unknown characters: " + strValue);
	}

}

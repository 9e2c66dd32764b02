package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// SAX handler that builds the SAN configuration node tree from the configuration XML.
final class SANConfigHandler extends DefaultHandler {
	/**
	 * One field per node type, each holding the node most recently created for that element. A
	 * later element of the same type overwrites the field, so after parsing each field refers to
	 * the last such element in the document, not the first.
	 */
	private XAdapterWWPN xAdapterWWPN = null;
	private XAdapterWWPNList xAdapterWWPNList = null;
	private XBackupPolicy xBackupPolicy = null;
	private XComments xComments = null;
	private XConfPartition xConfPartition = null;
	private XConfVol xConfVol = null;
	private XCopyManagerResources xCopyManagerResources = null;
	private XDeviceAlias xDeviceAlias = null;
	private XDynamicDiskSegment xDynamicDiskSegment = null;
	private XFailoverPrimary xFailoverPrimary = null;
	private XFailoverSecondary xFailoverSecondary = null;
	private XFibreChannelAdapter xFibreChannelAdapter = null;
	private XFibreChannelDevice xFibreChannelDevice = null;
	private XFibreChannelOption xFibreChannelOption = null;
	private XIPTrunkOption xIPTrunkOption = null;
	private XFibreChannelProperties xFibreChannelProperties = null;
	private XGeometry xGeometry = null;
	private XGIDRange xGIDRange = null;
	private XGIDRangeList xGIDRangeList = null;
	private XInfoItem xInfoItem = null;
	private XInquiryString xInquiryString = null;
	private XIPAddress xIPAddress = null;
	private XIPAliasing xIPAliasing = null;
	private XIPStorPartition xIPStorPartition = null;
	private XISCSIInitiator xISCSIInitiator = null;
	private XISCSIOption xISCSIOption = null;
	private XISCSITarget xISCSITarget = null;
	private XISCSITargetList xISCSITargetList = null;
	private XISCSIVirtualDevice xISCSIVirtualDevice = null;
	private XLicense xLicense = null;
	private XLocalDataSet xLocalDataSet = null;
	private XLog xLog = null;
	/**
	 * Read back when the NAS, replica, SAN, snapshot, cache, hot zone, BMR and XBoot resource
	 * sections start. Each of them takes whatever node this field holds at that moment.
	 */
	private XLogicalResources xLogicalResources = null;
	private XNASOption xNASOption = null;
	private XNICInfo xNICInfo = null;
	private XNICInfoList xNICInfoList = null;
	private XPDevSection xPDevSection = null;
	private XPhysicalAdapter xPhysicalAdapter = null;
	private XPersistentBinding xPersistentBinding = null;
	private XBinding xBinding = null;
	private XPhysicalDev xPhysicalDev = null;
	private XPhysicalResources xPhysicalResources = null;
	private XProperties xProperties = null;
	private XRemoteAccessedDisk xRemoteAccessedDisk = null;
	private XRemoteDataSet xRemoteDataSet = null;
	private XReplicationPolicy xReplicationPolicy = null;
	private XReport xReport = null;
	private XSANBridge xSANBridge = null;
	private XSANBridgeInfo xSANBridgeInfo = null;
	private XSANBridgeList xSANBridgeList = null;
	private XSANClient xSANClient = null;
	private XSANClientList xSANClientList = null;
	/**
	 * The root node is never created in this handler. It must be assigned before parsing starts,
	 * because the root element pushes this field and SAN bridge elements read its compatibility
	 * table.
	 */
	private XSANConfig xSANConfig = null;
	private XSCSIAddress xSCSIAddress = null;
	private XSCSIAliasing xSCSIAliasing = null;
	private XSnapshotGroup xSnapshotGroup = null;
	private XSnapshotGroupList xSnapshotGroupList = null;
	private XSnapshotGroupMember xSnapshotGroupMember = null;
	private XSnapshotPolicy xSnapshotPolicy = null;
	private XSNMP xSNMP = null;
	private XSystemResources xSystemResources = null;
	private XTimeMarkPolicy xTimeMarkPolicy = null;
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
	private XQFSFileSystem xQFSFileSystem = null;
	private XNASResources xNASResources = null;
	private XReplicaResources xReplicaResources = null;
	private XSANResources xSANResources = null;
	private XSnapshotResources xSnapshotResources = null;
	private XCacheResources xCacheResources = null;
	private XCacheProperty xCacheProperty = null;
	private XHotZoneResources xHotZoneResources = null;
	private XHotZonePolicy xHotZonePolicy = null;
	private XPhysicalAdapters xPhysicalAdapters = null;
	private XPhysicalDevs xPhysicalDevs = null;
	private XStoragePool xStoragePool = null;
	private XResourcePolicies xResourcePolicies = null;


	//----------------------------------------------------------------------------------------------------
	// startElement
	//----------------------------------------------------------------------------------------------------
	// This is called by the XML parser when the start of an element is detected.
	// If all goes well, this will...
	//   * look up the element name in nameHashtable to convert it to an integer
	//   * create a node for the element and copy the element's attributes into it
	//   * push the new node on the stack so it receives the child items of the element
	//----------------------------------------------------------------------------------------------------
	@Override
	public void startElement(String uri, String localName, String name,
	        Attributes attributes) throws SAXException
    {
		// Scratch locals shared by every case. len and i are reset by each attribute loop, and
		// object holds the ID of the current attribute only.
		Integer index = null;
		Integer object = null;
		int i = 0;
		int len = 0;
		
		// get the element ID
		Debug.out(10L, "SANConfigHandler::startElement()", "element: " + name);
		// Table values are cast to Integer, so a value of any other type in the table would throw
		// ClassCastException here. A name absent from the table gives null and is reported at the
		// end of the method.
		index = (Integer)nameHashtable.get(name);
		
		if (index != null) {
			// Every case follows the same steps: create one node, copy the attributes it
			// recognises, then push the node. Cases differ only in which attribute IDs they accept
			// and how each value is converted.
			switch (index.intValue()) {
			case 1:
				// Takes the same WWPN-related attribute IDs as XPhysicalAdapter (case 46), which
				// adds adapter-only ones on top. Keep the two in step when an attribute is added
				// to either.
				xAdapterWWPN = new XAdapterWWPN();
				// Attributes arrive in document order. XML forbids a repeated attribute name
				// within one element, so each setter below runs at most once per element.
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					// Every element looks up the one shared attributeHashtable, so an ID always
					// names the same attribute. The switch for each element decides only whether
					// that element takes the attribute and how its text is converted.
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 16:
							xAdapterWWPN.setNumber(getIntFromStr(attributes.getValue(i)));
							break;
						case 69:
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
						// The ID is in the table but this element does not take it. The attribute
						// is logged and dropped, and parsing continues with the next attribute.
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						// The name is not in the table at all. The message matches the default
						// branch, so the log does not show which of the two cases happened.
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				// Pushed only after every attribute has been applied, so the node is fully
				// populated before any child element is read.
				pushChildOnStack(xAdapterWWPN);
				break;
			case 2:
				// Container element. Its attributes are never read, not even to log unknown ones.
				xAdapterWWPNList = new XAdapterWWPNList();
				pushChildOnStack(xAdapterWWPNList);
				break;
			case 3:
				xBackupPolicy = new XBackupPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						// Timeout, close-after and duration go through getIntFromStr. Window start
						// and end, the action and the duration unit are kept as raw strings.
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
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBackupPolicy);
				break;
			case 4:
				xComments = new XComments();
				// Starts with an empty string. This element takes no attributes here, so any value
				// it gets comes from its text content.
				xComments.setValue("");
				pushChildOnStack(xComments);
				break;
			case 5:
				// Sector bounds and timestamp are parsed as long because sector numbers pass the
				// int limit on large disks. For example, 2 TiB at 512-byte sectors is
				// 4,294,967,296 sectors, twice the int maximum of 2,147,483,647.
				xConfPartition = new XConfPartition();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xConfPartition);
				break;
			case 6:
				// Only the GUID attribute is taken. Anything else on this element is logged as
				// unknown.
				xConfVol = new XConfVol();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xConfVol.setGuid(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xConfVol);
				break;
			case 8:
				// Container element; any attributes it carries are ignored without a message.
				xCopyManagerResources = new XCopyManagerResources();
				pushChildOnStack(xCopyManagerResources);
				break;
			case 9:
				// The address fields (adapter, channel, ID, LUN) mirror XSCSIAddress in case 65,
				// including the -1 passed for channel. Change both cases together.
				xDeviceAlias = new XDeviceAlias();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 1:
							xDeviceAlias.setAdapter(getIntFromStr(attributes.getValue(i)));
							break;
						case 2:
							// Channel is the one field that uses the two-argument getIntFromStr,
							// with -1. Adapter, ID and LUN use the one-argument form.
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
						case 125:
							xDeviceAlias.setInquiry(attributes.getValue(i));
							break;
						case 246:
							xDeviceAlias.setGroupNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 247:
							xDeviceAlias.setControllerNo(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xDeviceAlias);
				break;
			case 10:
				// XFS is the filesystem element at ID 10; the other filesystem nodes sit at 86 to
				// 91 and at 110. All of them read attribute IDs 94, 96, 154 and 190 the same way.
				// ID 95 is taken by XFS, EXT3, JFS, Reiser, VXFS and QFS, but not by EXT2 or UFS
				// SUN, where it is logged as unknown.
				xXFSFileSystem = new XXFSFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xXFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xXFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xXFSFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xXFSFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xXFSFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xXFSFileSystem);
				break;
			case 11:
				// This element has the widest attribute set in the handler. Sector bounds,
				// timestamp, data set and UMAP timestamp are long. Sector size, both sequence
				// numbers, VD size and hot zone size are int. The is-last, is-deleted and
				// is-mirror values are booleans, and the rest stay strings.
				xDynamicDiskSegment = new XDynamicDiskSegment();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 7:
							xDynamicDiskSegment.setSectorSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 11:
							xDynamicDiskSegment.setResourceType(attributes.getValue(i));
							break;
						case 13:
							xDynamicDiskSegment.setGuid(attributes.getValue(i));
							break;
						case 20:
							// Parsed as long for the same reason as in XConfPartition: sector
							// numbers past 2,147,483,647 do not fit in an int.
							xDynamicDiskSegment.setFirstSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 21:
							xDynamicDiskSegment.setLastSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 28:
							xDynamicDiskSegment.setTimestamp(getLongFromStr(attributes.getValue(i)));
							break;
						case 94:
							xDynamicDiskSegment.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xDynamicDiskSegment.setMountOptions(attributes.getValue(i));
							break;
						case 115:
							xDynamicDiskSegment.setLinkGuid(attributes.getValue(i));
							break;
						case 131:
							xDynamicDiskSegment.setDeviceName(attributes.getValue(i));
							break;
						case 132:
							xDynamicDiskSegment.setRemoteServer(attributes.getValue(i));
							break;
						case 133:
							xDynamicDiskSegment.setRemoteGuid(attributes.getValue(i));
							break;
						case 134:
							xDynamicDiskSegment.setFileSystem(attributes.getValue(i));
							break;
						case 137:
							xDynamicDiskSegment.setDataSet(getLongFromStr(attributes.getValue(i)));
							break;
						case 138:
							xDynamicDiskSegment.setOwner(attributes.getValue(i));
							break;
						case 140:
							xDynamicDiskSegment.setCacheGuid(attributes.getValue(i));
							break;
						case 141:
							xDynamicDiskSegment.setSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 142:
							xDynamicDiskSegment.setIsLastSegment(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 144:
							xDynamicDiskSegment.setSnapshotGuid(attributes.getValue(i));
							break;
						case 145:
							xDynamicDiskSegment.setHotzoneGuid(attributes.getValue(i));
							break;
						case 156:
							// VD size and hot zone size are held as int, so each is capped at
							// 2,147,483,647 in whatever unit the node uses.
							xDynamicDiskSegment.setVDSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 158:
							xDynamicDiskSegment.setHotZoneSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 209:
							xDynamicDiskSegment.setVDSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 210:
							xDynamicDiskSegment.setIsLastVD(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 220:
							xDynamicDiskSegment.setSSGName(attributes.getValue(i));
							break;
						case 241:
							xDynamicDiskSegment.setMAC(attributes.getValue(i));
							break;
						case 242:
							xDynamicDiskSegment.setClientName(attributes.getValue(i));
							break;
						case 307:
							xDynamicDiskSegment.setIsDeleted(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 308:
							xDynamicDiskSegment.setIsMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 309:
							xDynamicDiskSegment.setUMAPTimestamp(getLongFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xDynamicDiskSegment);
				break;
			case 12:
				// Primary and secondary failover share IDs 40, 42, 45 and 304 with the same
				// setters. IDs 34, 38 and 46 are taken only by the primary.
				xFailoverPrimary = new XFailoverPrimary();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 34:
							xFailoverPrimary.setSecondaryServer(attributes.getValue(i));
							break;
						case 38:
							xFailoverPrimary.setSelfCheckInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 40:
							xFailoverPrimary.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 42:
							// ID 42 is read as a boolean in every element that takes it: failover,
							// Fibre Channel, iSCSI, IP trunk, and the TLE, statistic, BMR, DHCP,
							// XBoot, call-home and autosave options.
							xFailoverPrimary.setFailoverEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 45:
							xFailoverPrimary.setGuiExternalName(attributes.getValue(i));
							break;
						case 46:
							xFailoverPrimary.setIsComplete(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 304:
							xFailoverPrimary.setQuorumDisk(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFailoverPrimary);
				break;
			case 13:
				// IDs 39, 41, 43 and 66 are taken only by the secondary. The rest match
				// XFailoverPrimary.
				xFailoverSecondary = new XFailoverSecondary();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 39:
							xFailoverSecondary.setPrimaryServer(attributes.getValue(i));
							break;
						case 40:
							xFailoverSecondary.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 41:
							xFailoverSecondary.setAutoRecoveryIn(getIntFromStr(attributes.getValue(i)));
							break;
						case 42:
							xFailoverSecondary.setFailoverEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 43:
							xFailoverSecondary.setIsInFailoverState(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 45:
							xFailoverSecondary.setGuiExternalName(attributes.getValue(i));
							break;
						case 66:
							xFailoverSecondary.setTakeoverCondition(attributes.getValue(i));
							break;
						case 304:
							xFailoverSecondary.setQuorumDisk(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFailoverSecondary);
				break;
			case 14:
				// Container element; its attributes are ignored without a message.
				xFibreChannelAdapter = new XFibreChannelAdapter();
				pushChildOnStack(xFibreChannelAdapter);
				break;
			case 15:
				// IDs 3 and 4 feed the same ID and LUN setters as in XISCSIVirtualDevice (case
				// 33). IDs 25 and 26 feed the same setters as in XVirtualDevConnection (case 82).
				xFibreChannelDevice = new XFibreChannelDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFibreChannelDevice);
				break;
			case 16:
				xFibreChannelOption = new XFibreChannelOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xFibreChannelOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFibreChannelOption);
				break;
			case 17:
				// Heartbeat, handshake, SCSI timeouts and the grace period are ints. The auth mode
				// and the VSA, AS400 and Celerra values are booleans.
				xFibreChannelProperties = new XFibreChannelProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 40:
							xFibreChannelProperties.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 74:
							xFibreChannelProperties.setAuthMode(getBooleanFromStr(attributes.getValue(i)));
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
						case 80:
							xFibreChannelProperties.setAuthenticationGracePeriod(getIntFromStr(attributes.getValue(i)));
							break;
						case 263:
							xFibreChannelProperties.setVSAEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 302:
							xFibreChannelProperties.setAS400Enabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 319:
							xFibreChannelProperties.setCelerraEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFibreChannelProperties);
				break;
			case 18:
				// The NAS section gets a back reference to the most recently started
				// XLogicalResources node. If no LogicalResources element has started yet, the
				// reference is null.
				xNASResources = new XNASResources();
				xNASResources.setLogicalResources(xLogicalResources); // back reference to the parent xLogicalResources node
				pushChildOnStack(xNASResources);
				break;
			case 19:
				// Starting and ending sectors are long; sector size is int. With 512-byte sectors,
				// an ending sector of 4,294,967,295 marks a 2 TiB device, which is beyond int
				// range.
				xGeometry = new XGeometry();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xGeometry);
				break;
			case 20:
				// IDs 97 and 98 fill XUIDRange (case 77) the same way. Both bounds are ints.
				xGIDRange = new XGIDRange();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 97:
							xGIDRange.setFirstID(getIntFromStr(attributes.getValue(i)));
							break;
						case 98:
							xGIDRange.setLastID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xGIDRange);
				break;
			case 21:
				// Container element; its attributes are ignored without a message.
				xGIDRangeList = new XGIDRangeList();
				pushChildOnStack(xGIDRangeList);
				break;
			case 22:
				// Name and value both stay strings. Here ID 10 is not converted, unlike in
				// XNASOption (case 39), which reads it as a boolean.
				xInfoItem = new XInfoItem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xInfoItem.setName(attributes.getValue(i));
							break;
						case 10:
							xInfoItem.setValue(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xInfoItem);
				break;
			case 23:
				// Starts with an empty string, as XComments does. This element takes no
				// attributes, so any content comes from its text.
				xInquiryString = new XInquiryString();
				xInquiryString.setValue("");
				pushChildOnStack(xInquiryString);
				break;
			case 24:
				// Starts with an empty address. The element takes no attributes, so any address it
				// carries is in its text.
				xIPAddress = new XIPAddress();
				xIPAddress.setIPAddress("");
				pushChildOnStack(xIPAddress);
				break;
			case 25:
				// Container element; its attributes are ignored without a message.
				xIPAliasing = new XIPAliasing();
				pushChildOnStack(xIPAliasing);
				break;
			case 26:
				// The checksum stays a string here, while XSANBridge (case 56) parses the same ID
				// 29 to long. Conversion is chosen per element, not per ID.
				xIPStorPartition = new XIPStorPartition();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 29:
							xIPStorPartition.setCheckSum(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xIPStorPartition);
				break;
			case 27:
				xISCSIInitiator = new XISCSIInitiator();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xISCSIInitiator.setName(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSIInitiator);
				break;
			case 28:
				// Same back reference as the NAS section. It is null if no LogicalResources
				// element has started yet.
				xReplicaResources = new XReplicaResources();
				xReplicaResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xReplicaResources);
				break;
			case 29:
				// Port is an int, the enabled value a boolean, and the iSNS value stays a string.
				xISCSIOption = new XISCSIOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xISCSIOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 63:
							xISCSIOption.setPort(getIntFromStr(attributes.getValue(i)));
							break;
						case 282:
							xISCSIOption.setiSNS(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSIOption);
				break;
			case 30:
				// ID and starting LUN are ints. Name, address, access and URL stay strings.
				xISCSITarget = new XISCSITarget();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xISCSITarget.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xISCSITarget.setName(attributes.getValue(i));
							break;
						case 9:
							xISCSITarget.setIPAddr(attributes.getValue(i));
							break;
						case 26:
							xISCSITarget.setAccess(attributes.getValue(i));
							break;
						case 280:
							xISCSITarget.setISCSIURL(attributes.getValue(i));
							break;
						case 281:
							xISCSITarget.setStartingLun(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSITarget);
				break;
			case 31:
				// This next-ID counter uses the one-argument getIntFromStr. The next-VDev,
				// next-pool and next-policy counters pass 1 instead.
				xISCSITargetList = new XISCSITargetList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 99:
							xISCSITargetList.setNextTargetID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSITargetList);
				break;
			case 33:
				// Same ID, LUN and access handling as XFibreChannelDevice (case 15), without the
				// device name.
				xISCSIVirtualDevice = new XISCSIVirtualDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xISCSIVirtualDevice.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 4:
							xISCSIVirtualDevice.setLun(getIntFromStr(attributes.getValue(i)));
							break;
						case 26:
							xISCSIVirtualDevice.setAccess(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSIVirtualDevice);
				break;
			case 34:
				// The license base is parsed as long.
				xLicense = new XLicense();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 68:
							xLicense.setBase(getLongFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLicense);
				break;
			case 35:
				// Here ID 3 is parsed as long, while most elements, XRemoteDataSet (case 52) among
				// them, parse it as int.
				xLocalDataSet = new XLocalDataSet();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xLocalDataSet.setID(getLongFromStr(attributes.getValue(i)));
							break;
						case 11:
							xLocalDataSet.setType(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLocalDataSet);
				break;
			case 36:
				// All four log limits are ints. ID 52 is shared with XReport (case 55) and ID 53
				// with XSnapshotPolicy (case 70).
				xLog = new XLog();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLog);
				break;
			case 37:
				// The resource sections read this field for their back reference. A
				// LogicalResources element must therefore start before those sections in the
				// document, or they get null or an older node.
				xLogicalResources = new XLogicalResources();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 23:
							// Next VDev ID passes 1 to getIntFromStr, as the storage pool and
							// policy counters do in cases 100 and 102.
							xLogicalResources._setNextVDevID(getIntFromStr(attributes.getValue(i), 1));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLogicalResources);
				break;
			case 38:
				// Same back reference as the other resource sections. It is null if no
				// LogicalResources element has started yet.
				xSANResources = new XSANResources();
				xSANResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xSANResources);
				break;
			case 39:
				// Here ID 10 is read as a boolean, while XInfoItem (case 22) keeps the same ID as
				// a string.
				xNASOption = new XNASOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 10:
							xNASOption.setValue(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 86:
							xNASOption.setIsPrimary(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xNASOption);
				break;
			case 40:
				// Same back reference as the other resource sections.
				xSnapshotResources = new XSnapshotResources();
				xSnapshotResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xSnapshotResources);
				break;
			case 41:
				// Obsolete tag: it is logged, no node is created, nothing is pushed, and its
				// attributes are not read.
				Debug.out(0L, "SANConfigHandler::startElement", "ERROR - received obsolete tag NFSClient.");
				break;
			case 42:
				// Handled the same way as case 41.
				Debug.out(0L, "SANConfigHandler::startElement", "ERROR - received obsolete tag NFSClientList.");
				break;
			case 43:
				// All three addresses are stored as given. None of them is parsed or checked here.
				xNICInfo = new XNICInfo();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xNICInfo);
				break;
			case 44:
				// Container element; its attributes are ignored without a message.
				xNICInfoList = new XNICInfoList();
				pushChildOnStack(xNICInfoList);
				break;
			case 45:
				// Sector bounds and timestamp are long, the sequence number is int and the is-last
				// value is a boolean. These use the same IDs and conversions as the matching
				// fields of XDynamicDiskSegment.
				xPDevSection = new XPDevSection();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xPDevSection.setGuid(attributes.getValue(i));
							break;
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
							xPDevSection.setIsLastSegment(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xPDevSection);
				break;
			case 46:
				// Takes a superset of XAdapterWWPN's attribute IDs (case 1). IDs 263 and 284 are
				// shared with XFibreChannelProperties and XWWPN.
				xPhysicalAdapter = new XPhysicalAdapter();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xPhysicalAdapter.setGuid(attributes.getValue(i));
							break;
						case 16:
							xPhysicalAdapter.setNumber(getIntFromStr(attributes.getValue(i)));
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
						case 92:
							xPhysicalAdapter.setSecondaryStandbyWWPN(attributes.getValue(i));
							break;
						case 160:
							xPhysicalAdapter.setModuleName(attributes.getValue(i));
							break;
						case 164:
							xPhysicalAdapter.setSpoofWWPN(attributes.getValue(i));
							break;
						case 263:
							xPhysicalAdapter.setVSAEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 283:
							xPhysicalAdapter.setMaxAliasCount(getIntFromStr(attributes.getValue(i)));
							break;
						case 284:
							xPhysicalAdapter.setAlpa(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xPhysicalAdapter);
				break;
			case 47:
				// Most attributes stay strings. The new-device, FSID-reliance and FSID-reliable
				// values are booleans, and pool ID and queue depth are ints.
				xPhysicalDev = new XPhysicalDev();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
							break;
						case 14:
							xPhysicalDev.setWwid(attributes.getValue(i));
							break;
						case 15:
							xPhysicalDev.setIsNewDevice(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 130:
							xPhysicalDev.setFsid(attributes.getValue(i));
							break;
						case 138:
							xPhysicalDev.setOwner(attributes.getValue(i));
							break;
						case 139:
							xPhysicalDev.setDevName(attributes.getValue(i));
							break;
						case 155:
							xPhysicalDev.setFsidRelianceEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 163:
							xPhysicalDev.setPoolID(getIntFromStr(attributes.getValue(i)));
							break;
						case 223:
							xPhysicalDev.setQueueDepth(getIntFromStr(attributes.getValue(i)));
							break;
						case 243:
							xPhysicalDev.setKey(attributes.getValue(i));
							break;
						case 244:
							xPhysicalDev.setConnectionType(attributes.getValue(i));
							break;
						case 245:
							xPhysicalDev.setControllerType(attributes.getValue(i));
							break;
						case 277:
							xPhysicalDev.setIsFsidReliable(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 278:
							xPhysicalDev.setPrimaryID(attributes.getValue(i));
							break;
						case 279:
							xPhysicalDev.setAlternateID(attributes.getValue(i));
							break;
						case 324:
							xPhysicalDev.setSerial(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				// Set after the attribute loop, so every physical device read from the file is
				// marked online. No attribute ID in this element's switch sets this flag.
				xPhysicalDev.setIsOnline(true);
				pushChildOnStack(xPhysicalDev);
				break;
			case 48:
				// Container element; its attributes are ignored without a message.
				xPhysicalResources = new XPhysicalResources();
				pushChildOnStack(xPhysicalResources);
				break;
			case 49:
				// Takes only the inquiry attribute, ID 125, which is shared with XDeviceAlias
				// (case 9).
				xProperties = new XProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 125:
							xProperties.setInquiry(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xProperties);
				break;
			case 51:
				// Shares IDs 31, 32, 33, 133, 196 and 197 with XRemoteDataSet (case 52). That
				// element adds ID, type and server port.
				xRemoteAccessedDisk = new XRemoteAccessedDisk();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
						case 196:
							xRemoteAccessedDisk.setPre(attributes.getValue(i));
							break;
						case 197:
							xRemoteAccessedDisk.setPost(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xRemoteAccessedDisk);
				break;
			case 52:
				xRemoteDataSet = new XRemoteDataSet();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xRemoteDataSet.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 11:
							xRemoteDataSet.setType(attributes.getValue(i));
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
						case 133:
							xRemoteDataSet.setRemoteGuid(attributes.getValue(i));
							break;
						case 196:
							xRemoteDataSet.setPre(attributes.getValue(i));
							break;
						case 197:
							xRemoteDataSet.setPost(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xRemoteDataSet);
				break;
			case 54:
				// Watermark, time of day, interval and unit use the same IDs as XTimeMarkPolicy
				// (case 74). Counts, intervals and timeouts are ints; the atomic value stays a
				// string.
				xReplicationPolicy = new XReplicationPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
						case 83:
							xReplicationPolicy.setSuspended(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 84:
							xReplicationPolicy.setAtomic(attributes.getValue(i));
							break;
						case 85:
							xReplicationPolicy.setWatermarkRetry(getIntFromStr(attributes.getValue(i)));
							break;
						case 153:
							xReplicationPolicy.setEncryption(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 198:
							xReplicationPolicy.setTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 199:
							xReplicationPolicy.setRetryInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 200:
							xReplicationPolicy.setRetryCount(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xReplicationPolicy);
				break;
			case 55:
				// ID 52 feeds the days-to-keep limit here and in XLog (case 36).
				xReport = new XReport();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 51:
							xReport.setMaxReportsToKeep(getIntFromStr(attributes.getValue(i)));
							break;
						case 52:
							xReport.setMaxDaysToKeep(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xReport);
				break;
			case 56:
				xSANBridge = new XSANBridge();
				// Reads the root node before any attribute is handled. A SANBridge element met
				// while xSANConfig is null throws NullPointerException on this line.
				xSANBridge.setCompatibilityTable(xSANConfig.getCompatibilityTable());
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xSANBridge.setName(attributes.getValue(i));
							break;
						case 9:
							xSANBridge.setIPAddr(attributes.getValue(i));
							break;
						case 28:
							// The timestamp stays a string here, while the segment elements parse
							// ID 28 as long.
							xSANBridge.setTimestamp(attributes.getValue(i));
							break;
						case 29:
							xSANBridge.setChecksum(getLongFromStr(attributes.getValue(i)));
							break;
						// Listed so that this attribute does not produce an unknown-attribute
						// message.
						case 30:
							// known attribute that is not stored
							break;
						case 82:
							xSANBridge.setInstance(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSANBridge);
				break;
			case 57:
				// Container element; its attributes are ignored without a message.
				xSANBridgeInfo = new XSANBridgeInfo();
				pushChildOnStack(xSANBridgeInfo);
				break;
			case 58:
				// Container element; its attributes are ignored without a message.
				xSANBridgeList = new XSANBridgeList();
				pushChildOnStack(xSANBridgeList);
				break;
			case 59:
				// The transport flags are checked only after the loop, so the order of the
				// attributes in the element does not matter.
				xSANClient = new XSANClient();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
						case 161:
							xSANClient.setIsSCSIEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 236:
							xSANClient.setIsBMREnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 275:
							xSANClient.setIsXBootEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				
				// force client to have at least one enabled transport
				if (!xSANClient.isSANIPEnabled() && !xSANClient.isFibreChannelEnabled() && !xSANClient.isSCSIEnabled() && !xSANClient.isiSCSIEnabled()) {
					// BMR and XBoot do not count as transports. If none of SAN/IP, Fibre Channel,
					// SCSI or iSCSI reports enabled, SAN/IP is switched on.
					xSANClient.setIsSANIPEnabled(true);
				}
				pushChildOnStack(xSANClient);
				break;
			case 60:
				// The next-client counter uses the one-argument getIntFromStr, as the target and
				// group counters do.
				xSANClientList = new XSANClientList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 27:
							xSANClientList.setNextClientID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSANClientList);
				break;
			case 61:
				// root element: start the stack with the root xnode
				if (xSANConfig == null) {
					// A null root is only reported. Parsing goes on and null is pushed.
					System.out.println("SANConfigHandler::startElement ** ERROR ** xSANConfig cannot be null!");
				}
				// Pushed directly rather than through pushChildOnStack, because the root has no
				// parent node. This element's attributes are not read.
				xnodeStack.push(xSANConfig);
				Debug.out(10L, "SANConfigHandler::startElement", "xSANConfig root xnode");
				break;
			case 65:
				// Mirrors XDeviceAlias (case 9) for adapter, channel, ID and LUN, including the -1
				// passed for channel.
				xSCSIAddress = new XSCSIAddress();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSCSIAddress);
				break;
			case 66:
				// Container element; its attributes are ignored without a message.
				xSCSIAliasing = new XSCSIAliasing();
				pushChildOnStack(xSCSIAliasing);
				break;
			case 67:
				// IDs 109 to 112 are read as booleans here and in XVirtualDev (case 81). Remote
				// group ID and cache VID are ints.
				xSnapshotGroup = new XSnapshotGroup();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xSnapshotGroup.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xSnapshotGroup.setName(attributes.getValue(i));
							break;
						case 11:
							xSnapshotGroup.setType(attributes.getValue(i));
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
						case 222:
							xSnapshotGroup.setCacheVID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotGroup);
				break;
			case 68:
				// The next-group counter uses the one-argument getIntFromStr.
				xSnapshotGroupList = new XSnapshotGroupList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 100:
							xSnapshotGroupList.setNextGroupID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotGroupList);
				break;
			case 69:
				// The member ID comes from attribute 101, the same ID the policy elements read as
				// their VID, not from ID 3 as elsewhere.
				xSnapshotGroupMember = new XSnapshotGroupMember();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 101:
							xSnapshotGroupMember.setID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotGroupMember);
				break;
			case 70:
				// Max size (ID 53) is shared with XLog. Threshold, percentage and size are ints;
				// the auto-delete, stop-write and write-cache values are booleans.
				xSnapshotPolicy = new XSnapshotPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 53:
							xSnapshotPolicy.setMaxSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 101:
							xSnapshotPolicy.setVid(getIntFromStr(attributes.getValue(i)));
							break;
						case 103:
							xSnapshotPolicy.setAutoDelete(getBooleanFromStr(attributes.getValue(i)));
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
						case 113:
							xSnapshotPolicy.setStopWrite(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 143:
							xSnapshotPolicy.setWriteCacheEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotPolicy);
				break;
			case 71:
				// The trap level stays a string.
				xSNMP = new XSNMP();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 50:
							xSNMP.setTrapLevel(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSNMP);
				break;
			case 73:
				// Container element; its attributes are ignored without a message.
				xSystemResources = new XSystemResources();
				pushChildOnStack(xSystemResources);
				break;
			case 74:
				// Uses the same IDs 58 to 61 as XReplicationPolicy. The max count and starting
				// time are ints, and the automatic value is a boolean.
				xTimeMarkPolicy = new XTimeMarkPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 58:
							xTimeMarkPolicy.setWatermark(getIntFromStr(attributes.getValue(i)));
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
						case 102:
							xTimeMarkPolicy.setMaxTimeMarkCount(getIntFromStr(attributes.getValue(i)));
							break;
						case 104:
							xTimeMarkPolicy.setAutomatic(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 108:
							xTimeMarkPolicy.setStartingTime(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTimeMarkPolicy);
				break;
			case 76:
				xTimeViewDataSet = new XTimeViewDataSet();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 28:
							xTimeViewDataSet.setTimestamp(getIntFromStr(attributes.getValue(i)));
							break;
						case 101:
							xTimeViewDataSet.setVid(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTimeViewDataSet);
				break;
			case 77:
				// IDs 97 and 98 fill the range bounds the same way as in XGIDRange (case 20).
				xUIDRange = new XUIDRange();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 97:
							xUIDRange.setFirstID(getIntFromStr(attributes.getValue(i)));
							break;
						case 98:
							xUIDRange.setLastID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xUIDRange);
				break;
			case 78:
				// Container element; its attributes are ignored without a message.
				xUIDRangeList = new XUIDRangeList();
				pushChildOnStack(xUIDRangeList);
				break;
			case 79:
				// Sector bounds and timestamp are long, as in the other segment elements. Both
				// resolution sizes and VD size are int.
				xUmapSegment = new XUmapSegment();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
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
						case 64:
							xUmapSegment.setHighResolutionSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 65:
							xUmapSegment.setLowResolutionSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 156:
							xUmapSegment.setVDSize(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xUmapSegment);
				break;
			case 80:
				// SCSI ID and bridge use IDs 22 and 24, as XVirtualDevConnection does.
				xVirtualAdapter = new XVirtualAdapter();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xVirtualAdapter.setType(attributes.getValue(i));
							break;
						case 16:
							xVirtualAdapter.setNumber(getIntFromStr(attributes.getValue(i)));
							break;
						case 17:
							xVirtualAdapter.setChannels(getIntFromStr(attributes.getValue(i)));
							break;
						case 22:
							xVirtualAdapter.setSCSIID(getIntFromStr(attributes.getValue(i)));
							break;
						case 24:
							xVirtualAdapter.setBridge(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xVirtualAdapter);
				break;
			case 81:
				// ID, group snapshot ID, policy ID, parent VID, VD sequence number and SCSI type
				// are ints. The enabled values and the foreign, is-last and write-pre-ack values
				// are booleans, and the rest stay strings. IDs 248 and 249 are shared with
				// XSourceAllocation (case 104).
				xVirtualDev = new XVirtualDev();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xVirtualDev.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xVirtualDev.setName(attributes.getValue(i));
							break;
						case 11:
							xVirtualDev.setType(attributes.getValue(i));
							break;
						case 13:
							xVirtualDev.setGuid(attributes.getValue(i));
							break;
						case 49:
							xVirtualDev.setComment(attributes.getValue(i));
							break;
						case 57:
							xVirtualDev.setIsForeign(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 67:
							xVirtualDev.setSnapshotEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 81:
							xVirtualDev.setDatasetGuid(attributes.getValue(i));
							break;
						case 93:
							xVirtualDev.setGroupSnapshotID(getIntFromStr(attributes.getValue(i)));
							break;
						case 109:
							xVirtualDev.setTimemarkEnabled(getBooleanFromStr(attributes.getValue(i)));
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
						case 116:
							xVirtualDev.setRawDevice(attributes.getValue(i));
							break;
						case 138:
							xVirtualDev.setOwner(attributes.getValue(i));
							break;
						case 146:
							xVirtualDev.setHotZoneEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 171:
							xVirtualDev.setPolicyID(getIntFromStr(attributes.getValue(i)));
							break;
						case 176:
							xVirtualDev.setQFSGuid(attributes.getValue(i));
							break;
						case 189:
							xVirtualDev.setQFSType(attributes.getValue(i));
							break;
						case 191:
							xVirtualDev.setParentVID(getIntFromStr(attributes.getValue(i)));
							break;
						case 195:
							xVirtualDev.setSEDPDGuid(attributes.getValue(i));
							break;
						case 209:
							xVirtualDev.setVDSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 210:
							xVirtualDev.setIsLastVD(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 248:
							xVirtualDev.setWritePreAck(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 249:
							xVirtualDev.setSCSIType(getIntFromStr(attributes.getValue(i)));
							break;
						case 272:
							xVirtualDev.setBMREnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 273:
							xVirtualDev.setXBootEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 274:
							xVirtualDev.setOSType(attributes.getValue(i));
							break;
						case 310:
							xVirtualDev.setStatus(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xVirtualDev);
				break;
			case 82:
				// Channel here uses the one-argument getIntFromStr, unlike XDeviceAlias and
				// XSCSIAddress, which pass -1.
				xVirtualDevConnection = new XVirtualDevConnection();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 2:
							xVirtualDevConnection.setChannel(getIntFromStr(attributes.getValue(i)));
							break;
						case 3:
							xVirtualDevConnection.setID(getIntFromStr(attributes.getValue(i)));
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
						case 276:
							xVirtualDevConnection.setKeyCode(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xVirtualDevConnection);
				break;
			case 83:
				// Name, mode and alpa all stay strings. IDs 69 and 284 also appear on the adapter
				// elements.
				xWWPN = new XWWPN();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xWWPN.setName(attributes.getValue(i));
							break;
						case 69:
							xWWPN.setMode(attributes.getValue(i));
							break;
						case 284:
							xWWPN.setAlpa(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xWWPN);
				break;
			case 84:
				// Both WWPNs stay strings. ID 76 is shared with XBinding (case 98).
				xWWPNPair = new XWWPNPair();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 75:
							xWWPNPair.setInitiatorWWPN(attributes.getValue(i));
							break;
						case 76:
							xWWPNPair.setTargetWWPN(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xWWPNPair);
				break;
			case 85:
				// Container element; its attributes are ignored without a message.
				xWWPNPairList = new XWWPNPairList();
				pushChildOnStack(xWWPNPairList);
				break;
			case 86:
				// EXT2 takes no ID 95, so a log size on this element is logged as unknown.
				xEXT2FileSystem = new XEXT2FileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xEXT2FileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xEXT2FileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xEXT2FileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xEXT2FileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xEXT2FileSystem);
				break;
			case 87:
				// Same attribute set as XFS (case 10).
				xEXT3FileSystem = new XEXT3FileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xEXT3FileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xEXT3FileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xEXT3FileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xEXT3FileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xEXT3FileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xEXT3FileSystem);
				break;
			case 88:
				// Same attribute set as XFS (case 10).
				xJFSFileSystem = new XJFSFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xJFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xJFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xJFSFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xJFSFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xJFSFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xJFSFileSystem);
				break;
			case 89:
				// Same attribute set as XFS (case 10).
				xReiserFileSystem = new XReiserFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xReiserFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xReiserFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xReiserFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xReiserFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xReiserFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xReiserFileSystem);
				break;
			case 90:
				// Like EXT2, UFS SUN takes no ID 95.
				xUFSSUNFileSystem = new XUFSSUNFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xUFSSUNFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xUFSSUNFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xUFSSUNFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xUFSSUNFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xUFSSUNFileSystem);
				break;
			case 91:
				// Same attribute set as XFS (case 10).
				xVXFSFileSystem = new XVXFSFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xVXFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xVXFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xVXFSFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xVXFSFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xVXFSFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xVXFSFileSystem);
				break;
			case 92:
				// Same back reference as the other resource sections.
				xCacheResources = new XCacheResources();
				xCacheResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xCacheResources);
				break;
			case 93:
				// Suspended (ID 83) and VID (ID 101) are read the same way as in XHotZonePolicy
				// (case 95). Percent, inactive time and flush count are ints.
				xCacheProperty = new XCacheProperty();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 83:
							xCacheProperty.setSuspended(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 101:
							xCacheProperty.setVid(getIntFromStr(attributes.getValue(i)));
							break;
						case 264:
							xCacheProperty.setSkipDupsEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 265:
							xCacheProperty.setAggressivePercent(getIntFromStr(attributes.getValue(i)));
							break;
						case 266:
							xCacheProperty.setInactiveTimeBeforeFlush(getIntFromStr(attributes.getValue(i)));
							break;
						case 267:
							xCacheProperty.setMaxFlushCmdsout(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xCacheProperty);
				break;
			case 94:
				// Same back reference as the other resource sections.
				xHotZoneResources = new XHotZoneResources();
				xHotZoneResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xHotZoneResources);
				break;
			case 95:
				// Zone size and monitor interval are ints, each paired with a separate unit
				// string. Read and IO weights are ints as well.
				xHotZonePolicy = new XHotZonePolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 83:
							xHotZonePolicy.setSuspended(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 101:
							xHotZonePolicy.setVid(getIntFromStr(attributes.getValue(i)));
							break;
						case 147:
							xHotZonePolicy.setZoneSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 148:
							xHotZonePolicy.setZoneSizeUnit(attributes.getValue(i));
							break;
						case 149:
							xHotZonePolicy.setReadWeight(getIntFromStr(attributes.getValue(i)));
							break;
						case 150:
							xHotZonePolicy.setIOWeight(getIntFromStr(attributes.getValue(i)));
							break;
						case 151:
							xHotZonePolicy.setMonitorInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 152:
							xHotZonePolicy.setIntervalUnit(attributes.getValue(i));
							break;
						case 157:
							xHotZonePolicy.setWriteThrough(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xHotZonePolicy);
				break;
			case 96:
				// ID 82 feeds the instance number here and in XSANBridge.
				xIPTrunkOption = new XIPTrunkOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xIPTrunkOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 82:
							xIPTrunkOption.setInstance(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xIPTrunkOption);
				break;
			case 97:
				// Container element; its attributes are ignored without a message.
				xPersistentBinding = new XPersistentBinding();
				pushChildOnStack(xPersistentBinding);
				break;
			case 98:
				// Target WWPN and port both stay strings.
				xBinding = new XBinding();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 76:
							xBinding.setTargetWWPN(attributes.getValue(i));
							break;
						case 159:
							xBinding.setTargetPort(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBinding);
				break;
			case 99:
				// Container element; its attributes are ignored without a message.
				xPhysicalAdapters = new XPhysicalAdapters();
				pushChildOnStack(xPhysicalAdapters);
				break;
			case 100:
				// The next storage pool counter passes 1 to getIntFromStr, like the next VDev and
				// policy counters.
				xPhysicalDevs = new XPhysicalDevs();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 162:
							xPhysicalDevs.setNextStoragePoolID(getIntFromStr(attributes.getValue(i), 1));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xPhysicalDevs);
				break;
			case 101:
				// Pool ID is an int and the name stays a string.
				xStoragePool = new XStoragePool();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xStoragePool.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xStoragePool.setName(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStoragePool);
				break;
			case 102:
				// The next-policy counter passes 1 to getIntFromStr.
				xResourcePolicies = new XResourcePolicies();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 170:
							xResourcePolicies.setNextPolicyID(getIntFromStr(attributes.getValue(i), 1));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xResourcePolicies);
				break;
			case 103:
				// The allocation and enable values are booleans, ID is an int, and name, type and
				// prefix stay strings.
				xResourcePolicy = new XResourcePolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xResourcePolicy.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xResourcePolicy.setName(attributes.getValue(i));
							break;
						case 11:
							xResourcePolicy.setType(attributes.getValue(i));
							break;
						case 165:
							xResourcePolicy.setAllocateSnapshot(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 166:
							xResourcePolicy.setAllocateCache(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 167:
							xResourcePolicy.setAllocateHotZone(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 172:
							xResourcePolicy.setResourceNamePrefix(attributes.getValue(i));
							break;
						case 173:
							xResourcePolicy.setEnableTimeMark(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 174:
							xResourcePolicy.setEnableBackup(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xResourcePolicy);
				break;
			case 104:
				// IDs 248 and 249 are read the same way as in XVirtualDev. The mirror, SED mirror,
				// reserve and write-cache values are booleans.
				xSourceAllocation = new XSourceAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 168:
							xSourceAllocation.setHasMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 205:
							xSourceAllocation.setUseSEDMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 207:
							xSourceAllocation.setPrimaryDeviceCategory(attributes.getValue(i));
							break;
						case 208:
							xSourceAllocation.setReserveInquiry(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 248:
							xSourceAllocation.setWritePreAck(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 249:
							xSourceAllocation.setSCSIType(getIntFromStr(attributes.getValue(i)));
							break;
						case 250:
							xSourceAllocation.setWriteCache(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSourceAllocation);
				break;
			case 105:
				// Snapshot, cache and hot zone allocation (cases 105 to 107) take the same two
				// IDs: 168 as a boolean and 175 as an int.
				xSnapshotAllocation = new XSnapshotAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 168:
							xSnapshotAllocation.setHasMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 175:
							xSnapshotAllocation.setAllocPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotAllocation);
				break;
			case 106:
				// Same two attributes as XSnapshotAllocation.
				xCacheAllocation = new XCacheAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 168:
							xCacheAllocation.setHasMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 175:
							xCacheAllocation.setAllocPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xCacheAllocation);
				break;
			case 107:
				// Same two attributes as XSnapshotAllocation.
				xHotZoneAllocation = new XHotZoneAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 168:
							xHotZoneAllocation.setHasMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 175:
							xHotZoneAllocation.setAllocPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xHotZoneAllocation);
				break;
			case 108:
				// Type stays a string and the use-any-device value is a boolean.
				xAllocationPolicy = new XAllocationPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xAllocationPolicy.setType(attributes.getValue(i));
							break;
						case 169:
							xAllocationPolicy.setUseAnyDevice(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xAllocationPolicy);
				break;
			case 109:
				// Takes only ID 3.
				xAllocationPool = new XAllocationPool();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xAllocationPool.setID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xAllocationPool);
				break;
			case 110:
				// Same attribute set as XFS (case 10).
				xQFSFileSystem = new XQFSFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xQFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xQFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xQFSFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xQFSFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xQFSFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xQFSFileSystem);
				break;
			case 111:
				// Both number and percentage are ints.
				xQFSMetaDriveAllocation = new XQFSMetaDriveAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 16:
							xQFSMetaDriveAllocation.setNumber(getIntFromStr(attributes.getValue(i)));
							break;
						case 177:
							xQFSMetaDriveAllocation.setPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xQFSMetaDriveAllocation);
				break;
			case 112:
				// Container element; its attributes are ignored without a message.
				xTapeLibraryEmulation = new XTapeLibraryEmulation();
				pushChildOnStack(xTapeLibraryEmulation);
				break;
			case 113:
				// Container element; its attributes are ignored without a message.
				xVirtualTapeLibraries = new XVirtualTapeLibraries();
				pushChildOnStack(xVirtualTapeLibraries);
				break;
			case 114:
				// Container element; its attributes are ignored without a message.
				xVirtualTapeDrives = new XVirtualTapeDrives();
				pushChildOnStack(xVirtualTapeDrives);
				break;
			case 115:
				// Container element; its attributes are ignored without a message.
				xVirtualTapes = new XVirtualTapes();
				pushChildOnStack(xVirtualTapes);
				break;
			case 116:
				// Here ID 11 is parsed as int, while most elements keep it as a string. Tape drive
				// and tape properties (cases 117 and 118) do the same.
				xTapeLibraryProperties = new XTapeLibraryProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xTapeLibraryProperties.setType(getIntFromStr(attributes.getValue(i)));
							break;
						case 111:
							xTapeLibraryProperties.setReplicationEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 123:
							xTapeLibraryProperties.setRemoteServerName(attributes.getValue(i));
							break;
						case 178:
							xTapeLibraryProperties.setExportTapeRequired(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 179:
							xTapeLibraryProperties.setSlots(getIntFromStr(attributes.getValue(i)));
							break;
						case 180:
							xTapeLibraryProperties.setIeSlots(getIntFromStr(attributes.getValue(i)));
							break;
						case 181:
							xTapeLibraryProperties.setBarcodeBegin(attributes.getValue(i));
							break;
						case 182:
							xTapeLibraryProperties.setBarcodeEnd(attributes.getValue(i));
							break;
						case 256:
							xTapeLibraryProperties.setAutoArchiveEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 257:
							xTapeLibraryProperties.setAutoArchiveMode(attributes.getValue(i));
							break;
						case 305:
							xTapeLibraryProperties.setReserveForLocalUse(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 306:
							xTapeLibraryProperties.setAutoArchiveEjectToIESlot(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 311:
							xTapeLibraryProperties.setDelayDeleteInMinutes(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTapeLibraryProperties);
				break;
			case 117:
				// Type is an int, as in XTapeLibraryProperties.
				xTapeDriveProperties = new XTapeDriveProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xTapeDriveProperties.setType(getIntFromStr(attributes.getValue(i)));
							break;
						case 305:
							xTapeDriveProperties.setReserveForLocalUse(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTapeDriveProperties);
				break;
			case 118:
				// Capacity, increment and initial allocation sizes are ints. The auto-archive IDs
				// 256, 257 and 306 and the delay ID 311 are read the same way as in
				// XTapeLibraryProperties.
				xTapeProperties = new XTapeProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xTapeProperties.setType(getIntFromStr(attributes.getValue(i)));
							break;
						case 183:
							xTapeProperties.setMaxTapeCapacityMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 185:
							xTapeProperties.setMediaType(attributes.getValue(i));
							break;
						case 186:
							xTapeProperties.setBarcode(attributes.getValue(i));
							break;
						case 187:
							xTapeProperties.setCapacityOnDemand(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 188:
							xTapeProperties.setIncrementMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 194:
							xTapeProperties.setInitialAllocationSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 224:
							xTapeProperties.setCompressionEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 225:
							xTapeProperties.setWriteProtected(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 256:
							xTapeProperties.setAutoArchiveEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 257:
							xTapeProperties.setAutoArchiveMode(attributes.getValue(i));
							break;
						case 306:
							xTapeProperties.setAutoArchiveEjectToIESlot(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 311:
							xTapeProperties.setDelayDeleteInMinutes(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTapeProperties);
				break;
			case 119:
				// Container element; its attributes are ignored without a message.
				xUserACL = new XUserACL();
				pushChildOnStack(xUserACL);
				break;
			case 120:
				// Takes only the name.
				xUser = new XUser();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xUser.setName(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xUser);
				break;
			case 121:
				// Takes only the enabled value.
				xTLEOption = new XTLEOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xTLEOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTLEOption);
				break;
			case 122:
				// SED mirror and SED replica (case 123) take identical IDs 201 to 204 and 206, all
				// read as booleans.
				xSEDMirrorPolicy = new XSEDMirrorPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 201:
							xSEDMirrorPolicy.setUseSameModel(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 202:
							xSEDMirrorPolicy.setUseSameSize(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 203:
							xSEDMirrorPolicy.setUseSameSCSI(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 204:
							xSEDMirrorPolicy.setUseSameLUN(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 206:
							xSEDMirrorPolicy.setMatchRules(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSEDMirrorPolicy);
				break;
			case 123:
				xSEDReplicaPolicy = new XSEDReplicaPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 201:
							xSEDReplicaPolicy.setUseSameModel(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 202:
							xSEDReplicaPolicy.setUseSameSize(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 203:
							xSEDReplicaPolicy.setUseSameSCSI(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 204:
							xSEDReplicaPolicy.setUseSameLUN(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 206:
							xSEDReplicaPolicy.setMatchRules(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSEDReplicaPolicy);
				break;
			case 124:
				// Interval uses ID 60, as in the replication and time-mark policies.
				xStatisticOption = new XStatisticOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xStatisticOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 60:
							xStatisticOption.setInterval(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStatisticOption);
				break;
			case 125:
				// Every component value here is parsed as an int.
				xDebugOption = new XDebugOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 211:
							xDebugOption.setComm(getIntFromStr(attributes.getValue(i)));
							break;
						case 212:
							xDebugOption.setIPSMgr(getIntFromStr(attributes.getValue(i)));
							break;
						case 213:
							xDebugOption.setIOResCtl(getIntFromStr(attributes.getValue(i)));
							break;
						case 214:
							xDebugOption.setFSNXml(getIntFromStr(attributes.getValue(i)));
							break;
						case 215:
							xDebugOption.setTLog(getIntFromStr(attributes.getValue(i)));
							break;
						case 216:
							xDebugOption.setIOCore(getIntFromStr(attributes.getValue(i)));
							break;
						case 217:
							xDebugOption.setFSNBase(getIntFromStr(attributes.getValue(i)));
							break;
						case 218:
							xDebugOption.setTLE(getIntFromStr(attributes.getValue(i)));
							break;
						case 219:
							xDebugOption.setNAS(getIntFromStr(attributes.getValue(i)));
							break;
						case 270:
							xDebugOption.setXBoot(getIntFromStr(attributes.getValue(i)));
							break;
						case 271:
							xDebugOption.setBMR(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xDebugOption);
				break;
			case 126:
				// Takes only the enabled value.
				xBMROption = new XBMROption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xBMROption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBMROption);
				break;
			case 127:
				// Name server, netmask, gateway and range bounds are stored as given strings.
				xDHCPOption = new XDHCPOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xDHCPOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 228:
							xDHCPOption.setNameServer(attributes.getValue(i));
							break;
						case 229:
							xDHCPOption.setNetmask(attributes.getValue(i));
							break;
						case 230:
							xDHCPOption.setGateway(attributes.getValue(i));
							break;
						case 231:
							xDHCPOption.setIPRangeStart(attributes.getValue(i));
							break;
						case 232:
							xDHCPOption.setIPRangeEnd(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xDHCPOption);
				break;
			case 128:
				// Type is an int here. The percentage and both sizes are ints too.
				xSelfRegistrationPolicy = new XSelfRegistrationPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xSelfRegistrationPolicy.setType(getIntFromStr(attributes.getValue(i)));
							break;
						case 233:
							xSelfRegistrationPolicy.setUsedSizePercentage(getIntFromStr(attributes.getValue(i)));
							break;
						case 234:
							xSelfRegistrationPolicy.setFixedDiskSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 235:
							xSelfRegistrationPolicy.setMaxDiskSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSelfRegistrationPolicy);
				break;
			case 129:
				// Same back reference as the other resource sections.
				xBMRResources = new XBMRResources();
				xBMRResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xBMRResources);
				break;
			case 130:
				// Container element; its attributes are ignored without a message.
				xBMRProperties = new XBMRProperties();
				pushChildOnStack(xBMRProperties);
				break;
			case 131:
				// The Windows, Linux and Solaris boot lists (cases 131, 148 and 150) each take
				// only the default label, ID 237.
				xWindowsBootList = new XWindowsBootList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 237:
							xWindowsBootList.setDefaultLabel(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xWindowsBootList);
				break;
			case 132:
				// Timestamp is an int here. The Linux and Solaris boot elements (cases 149 and
				// 151) take only label and VID.
				xWindowsBoot = new XWindowsBoot();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 28:
							xWindowsBoot.setTimestamp(getIntFromStr(attributes.getValue(i)));
							break;
						case 47:
							xWindowsBoot.setLabel(attributes.getValue(i));
							break;
						case 101:
							xWindowsBoot.setVID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xWindowsBoot);
				break;
			case 133:
				// Takes only the enabled value.
				xCallHomeOption = new XCallHomeOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xCallHomeOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xCallHomeOption);
				break;
			case 134:
				// Container element; its attributes are ignored without a message.
				xBlockDevices = new XBlockDevices();
				pushChildOnStack(xBlockDevices);
				break;
			case 135:
				// The sector count is held as an int, so at most 2,147,483,647 sectors. At 512
				// bytes per sector that is just under 1 TiB.
				xBlockDevice = new XBlockDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 4:
							xBlockDevice.setLUN(getIntFromStr(attributes.getValue(i)));
							break;
						case 139:
							xBlockDevice.setDevName(attributes.getValue(i));
							break;
						case 254:
							xBlockDevice.setSectors(getIntFromStr(attributes.getValue(i)));
							break;
						case 255:
							xBlockDevice.setSCSI(getIntFromStr(attributes.getValue(i)));
							break;
						case 268:
							xBlockDevice.setMajor(getIntFromStr(attributes.getValue(i)));
							break;
						case 269:
							xBlockDevice.setMinor(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBlockDevice);
				break;
			case 136:
				// Size in MB is an int, so at most 2,147,483,647 MB.
				xRAMDevice = new XRAMDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 4:
							xRAMDevice.setLUN(getIntFromStr(attributes.getValue(i)));
							break;
						case 251:
							xRAMDevice.setSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 255:
							xRAMDevice.setSCSI(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xRAMDevice);
				break;
			case 137:
				// The sector count is an int here as well, with the same ceiling as XBlockDevice.
				xStripeDevice = new XStripeDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 4:
							xStripeDevice.setLUN(getIntFromStr(attributes.getValue(i)));
							break;
						case 252:
							xStripeDevice.setChunkSizeKB(getIntFromStr(attributes.getValue(i)));
							break;
						case 254:
							xStripeDevice.setSectors(getIntFromStr(attributes.getValue(i)));
							break;
						case 255:
							xStripeDevice.setSCSI(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStripeDevice);
				break;
			case 138:
				// The is-last value uses ID 253, not ID 142, which the segment elements use.
				xStripeElement = new XStripeElement();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xStripeElement.setGuid(attributes.getValue(i));
							break;
						case 141:
							xStripeElement.setSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 253:
							xStripeElement.setIsLast(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStripeElement);
				break;
			case 139:
				// Container element; its attributes are ignored without a message.
				xISCSIProperties = new XISCSIProperties();
				pushChildOnStack(xISCSIProperties);
				break;
			case 140:
				// Access type, auth method and user all stay strings.
				xISCSIInitiatorProperties = new XISCSIInitiatorProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 192:
							xISCSIInitiatorProperties.setAccessType(attributes.getValue(i));
							break;
						case 193:
							xISCSIInitiatorProperties.setAuthMethod(attributes.getValue(i));
							break;
						case 258:
							xISCSIInitiatorProperties.setUser(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSIInitiatorProperties);
				break;
			case 142:
				// Pipe size stays a string, while timeout, window, latency, pipe percentage and
				// packet size are ints.
				xReplicationOption = new XReplicationOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 198:
							xReplicationOption.setTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 260:
							xReplicationOption.setMicroScanEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 261:
							xReplicationOption.setWindowSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 320:
							xReplicationOption.setLatency(getIntFromStr(attributes.getValue(i)));
							break;
						case 321:
							xReplicationOption.setPipeSize(attributes.getValue(i));
							break;
						case 322:
							xReplicationOption.setPipePercentage(getIntFromStr(attributes.getValue(i)));
							break;
						case 323:
							xReplicationOption.setPacketSize(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xReplicationOption);
				break;
			case 143:
				// Block size uses ID 94, as the filesystem elements do.
				xMirrorOption = new XMirrorOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xMirrorOption.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 262:
							xMirrorOption.setCmdsout(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xMirrorOption);
				break;
			case 144:
				// Chunk size and sector count are ints, as in XStripeDevice.
				xStripeSet = new XStripeSet();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xStripeSet.setGuid(attributes.getValue(i));
							break;
						case 252:
							xStripeSet.setChunkSizeKB(getIntFromStr(attributes.getValue(i)));
							break;
						case 254:
							xStripeSet.setSectors(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStripeSet);
				break;
			case 145:
				// Takes only the enabled value.
				xXBootOption = new XXBootOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xXBootOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xXBootOption);
				break;
			case 146:
				// Same back reference as the other resource sections.
				xXBootResources = new XXBootResources();
				xXBootResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xXBootResources);
				break;
			case 147:
				// Timeout is an int and the static-IP value is a boolean. Address, comment, MAC
				// and default boot stay strings.
				xBootProperties = new XBootProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 9:
							xBootProperties.setIPAddr(attributes.getValue(i));
							break;
						case 49:
							xBootProperties.setComment(attributes.getValue(i));
							break;
						case 198:
							xBootProperties.setTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 238:
							xBootProperties.setUseStaticIP(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 239:
							xBootProperties.setMacAddress(attributes.getValue(i));
							break;
						case 240:
							xBootProperties.setDefaultBoot(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBootProperties);
				break;
			case 148:
				xLinuxBootList = new XLinuxBootList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 237:
							xLinuxBootList.setDefaultLabel(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLinuxBootList);
				break;
			case 149:
				xLinuxBoot = new XLinuxBoot();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 47:
							xLinuxBoot.setLabel(attributes.getValue(i));
							break;
						case 101:
							xLinuxBoot.setVID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLinuxBoot);
				break;
			case 150:
				xSolarisBootList = new XSolarisBootList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 237:
							xSolarisBootList.setDefaultLabel(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSolarisBootList);
				break;
			case 151:
				xSolarisBoot = new XSolarisBoot();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 47:
							xSolarisBoot.setLabel(attributes.getValue(i));
							break;
						case 101:
							xSolarisBoot.setVID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSolarisBoot);
				break;
			case 152:
				// Takes only ID 3.
				xTargetID = new XTargetID();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xTargetID.setID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTargetID);
				break;
			case 153:
				// Container element; its attributes are ignored without a message.
				xTargetIDList = new XTargetIDList();
				pushChildOnStack(xTargetIDList);
				break;
			case 154:
				// Container element; its attributes are ignored without a message.
				xAliasWWPNList = new XAliasWWPNList();
				pushChildOnStack(xAliasWWPNList);
				break;
			case 155:
				// Container element; its attributes are ignored without a message.
				xStandbyAliasWWPNList = new XStandbyAliasWWPNList();
				pushChildOnStack(xStandbyAliasWWPNList);
				break;
			case 156:
				xDHCPOption = new XDHCPOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xHostedBackupOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xHostedBackupOption);
				break;
			case 157:
				// The enabled value here comes from ID 312, not from the ID 42 used by the other
				// option elements.
				xNDMPOption = new XNDMPOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 312:
							xNDMPOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 313:
							xNDMPOption.setCookie(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xNDMPOption);
				break;
			case 158:
				// Interval, port and copies are ints. Target name, directory and cookie stay
				// strings.
				xAutoSaveConfigOption = new XAutoSaveConfigOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xAutoSaveConfigOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 60:
							xAutoSaveConfigOption.setInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 63:
							xAutoSaveConfigOption.setPort(getIntFromStr(attributes.getValue(i)));
							break;
						case 315:
							xAutoSaveConfigOption.setTargetName(attributes.getValue(i));
							break;
						case 316:
							xAutoSaveConfigOption.setTargetDir(attributes.getValue(i));
							break;
						case 317:
							xAutoSaveConfigOption.setCookie(attributes.getValue(i));
							break;
						case 318:
							xAutoSaveConfigOption.setCopies(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xAutoSaveConfigOption);
				break;
			case 159:
				// Threshold uses ID 105, as XSnapshotPolicy does.
				xStorageOption = new XStorageOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 105:
							xStorageOption.setThreshold(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStorageOption);
				break;
			default:
				// Reached by an element ID that is in nameHashtable but has no case here. No node
				// is created and nothing is pushed.
				System.out.println("SANConfigHandler::startElement unknown element: " + name);
				break;
			}
		}
		else {
			// The name is not in nameHashtable. As in the default branch, no node is created and
			// the attributes are not read.
			System.out.println("SANConfigHandler::startElement unknown element: " + name);
		}
	}

}

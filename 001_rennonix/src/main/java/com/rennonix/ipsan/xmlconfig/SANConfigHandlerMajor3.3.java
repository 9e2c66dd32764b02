package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * SAX start-element handling for the configuration file: each known element
 * creates its matching configuration node, applies its attributes to that node
 * and pushes it onto the node stack.
 */
final class SANConfigHandlerMajor3 extends DefaultHandler
{
	/**
	 * Each field holds the node most recently created for its element kind, and each case
	 * overwrites it with a new instance. xLogicalResources and xSANConfig are also read by other
	 * cases, so their current values affect elements that start later.
	 */
	private XAdapterWWPN xAdapterWWPN = null;
	private XAdapterWWPNList xAdapterWWPNList = null;
	private XAutoMountTimeView xAutoMountTimeView = null;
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
	private XFibreChannelProperties xFibreChannelProperties = null;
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
	private XNASOption xNASOption = null;
	private XNICInfo xNICInfo = null;
	private XNICInfoList xNICInfoList = null;
	private XPDevSection xPDevSection = null;
	private XPhysicalAdapter xPhysicalAdapter = null;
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
	private XWWPNPair xWWPNPair = null;
	private XWWPNPairList xWWPNPairList = null;
	private XEXT2FileSystem xEXT2FileSystem = null;
	private XEXT3FileSystem xEXT3FileSystem = null;
	private XJFSFileSystem xJFSFileSystem = null;
	private XReiserFileSystem xReiserFileSystem = null;
	private XUFSSUNFileSystem xUFSSUNFileSystem = null;
	private XVXFSFileSystem xVXFSFileSystem = null;
	private XXFSFileSystem xXFSFileSystem = null;
	private XNASResources xNASResources = null;
	private XReplicaResources xReplicaResources = null;
	private XSANResources xSANResources = null;
	private XSnapshotResources xSnapshotResources = null;
	private XCacheResources xCacheResources = null;
	private XCacheProperty xCacheProperty = null;
	private XHotZoneResources xHotZoneResources = null;
	private XHotZonePolicy xHotZonePolicy = null;
	private XCallHomeOption xCallHomeOption = null;
	private XPhysicalAdapters xPhysicalAdapters = null;
	private XPhysicalDevs xPhysicalDevs = null;
	// element name -> element id
	private Hashtable nameHashtable = null;
	// attribute name -> attribute id
	private Hashtable attributeHashtable = null;
	/**
	 * Open nodes in start-tag order. Both hashtables and this stack are dereferenced without a
	 * null check, so all three must be assigned before the first startElement call.
	 */
	private Stack xnodeStack = null;

	/**
	 * Runs once per start tag. Each known element gets a fresh node whose attributes are applied
	 * before it is pushed, so the stacked node is complete when later children see it. Unknown
	 * names, ids without a case and the obsolete tags 41 and 42 push nothing.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Level 10 traces every start tag, while attribute problems below log at level 0.
		Debug.out(10L,
			"SANConfigHandler::startElement()", "element: " + qName);

		// SAX passes the full qualified name in qName, prefix included, so a prefixed tag only
		// matches if the prefixed form is itself a key in nameHashtable.
		Integer elementInteger = (Integer)nameHashtable.get(qName);

		// An unknown element goes to standard output rather than through Debug, so it is reported
		// whatever the debug level. No node is pushed for it.
		if (elementInteger == null)
		{
			System.out.println("SANConfigHandler::startElement unknown element: " + qName);
			return;
		}

		// These three locals are shared by every case. Each case that reads attributes resets max
		// from its own attribute list before looping.
		Integer attributeInteger = null;
		int i;
		int max;

		// Element ids come from nameHashtable and attribute ids from attributeHashtable; the two
		// numberings are unrelated. For example, element 81 is VirtualDev while attribute 81 is
		// its dataset guid. An id that nameHashtable yields but this switch lacks, such as 7, 27,
		// 30 to 33, 50, 53, 62 to 64, 72, 75, 83 or 97 to 103, reaches the default branch.
		switch (elementInteger.intValue())
		{
			// Attributes 16, 69, 73, 91 and 92 are handled the same way here and in
			// PhysicalAdapter (case 46), which additionally accepts 13, 17, 18 and 145.
			case 1:
				xAdapterWWPN = new XAdapterWWPN();
				// Every attributed element follows this pattern: the count is read once, and each
				// attribute index is resolved by name to an id. Because XML forbids a repeated
				// attribute name within one start tag, each setter below runs at most once per
				// element.
				max = attributes.getLength();
				for (i = 0; i < max; i++)
				{
					attributeInteger = (Integer)attributeHashtable.get(getName(attributes, i));
					// A name missing from attributeHashtable is only logged at level 0. The
					// attribute is dropped, and the element is still created and pushed.
					if (attributeInteger == null)
					{
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
					}
					else
					{
						// Attribute ids are shared across elements, so one id means one attribute
						// name everywhere. The setter and the parsing it gets depend on the
						// element. For example, id 28 is parsed as long for ConfPartition, as int
						// for TimeViewDataSet and kept as text for SANBridge.
						switch (attributeInteger.intValue())
						{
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

							// An attribute whose name is known but is not handled for this element
							// logs the same message as an unknown name, so the log cannot tell the
							// two apart.
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xAdapterWWPN);
				break;

			// Container elements (ids 2, 8, 14, 21, 25, 44, 57, 58, 66, 73, 78, 85) never look at
			// their attributes. Anything written on them is silently ignored rather than logged as
			// unknown.
			case 2:
				xAdapterWWPNList = new XAdapterWWPNList();
				pushChildOnStack(xAdapterWWPNList);
				break;

			// Ids 117, 118 and 127 are parsed as int. 119, 120, 121 and the duration unit 128 stay
			// as text.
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

			// The value starts as an empty string before any text content of the element arrives.
			// InquiryString (23) and IPAddress (24) do the same.
			case 4:
				xComments = new XComments();
				xComments.setValue("");
				pushChildOnStack(xComments);
				break;

			// Sector bounds 20 and 21 and timestamp 28 are parsed as long. DynamicDiskSegment,
			// PDevSection and UmapSegment use the same ids the same way.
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

			// Only guid (13) is accepted; any other attribute is logged as unknown.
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

			case 8:
				xCopyManagerResources = new XCopyManagerResources();
				pushChildOnStack(xCopyManagerResources);
				break;

			// The address ids 1 to 4 are the same ones SCSIAddress (case 65) reads, and channel
			// uses the two-argument form with -1 in both places.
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

							// Listing 14 here keeps it out of the default branch, so it produces
							// no unknown-attribute message. For PhysicalDev the same id sets the
							// wwid.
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

			// The file system elements (10 and 86 to 91) share ids 94, 96 and 153. Log size 95 is
			// handled for XFS, EXT3, JFS, Reiser and VXFS, but for EXT2 and UFSSUN it falls to the
			// default branch and is logged.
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

			// Case labels here are not in numeric order, which a switch does not require. Dataset
			// 137 is parsed as long, while sequence number 141, hot zone size 163 and block size
			// 94 are parsed as int.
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
								// Id 142 is also the last-segment flag of PDevSection (case 45).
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
								xDynamicDiskSegment.setSSGName(attributes.getValue(i));
								break;

							case 182:
								xDynamicDiskSegment.setMAC(attributes.getValue(i));
								break;

							case 183:
								xDynamicDiskSegment.setClientName(attributes.getValue(i));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xDynamicDiskSegment);
				break;

			// Quorum disk 184 is also read by FailoverSecondary, as are ids 40, 42 and 45. Here 42
			// goes to setFailoverEnabled, not setEnabled.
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
				pushChildOnStack(xFailoverPrimary);
				break;

			// Ids 39, 41, 43 and 66 are read only by this element; 40, 42, 45 and 184 match
			// FailoverPrimary.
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

			case 14:
				xFibreChannelAdapter = new XFibreChannelAdapter();
				pushChildOnStack(xFibreChannelAdapter);
				break;

			// Ids 3, 4, 25 and 26 are a subset of those VirtualDevConnection (case 82) reads.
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

			// Id 42 means enabled here, as in ISCSIOption (29) and CallHomeOption (104).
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

			// Auth mode 74 is parsed as a boolean. The grace period and the three timeouts are
			// parsed as int.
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

			// The resource containers in cases 18, 28, 38, 40, 92 and 95 all receive whatever
			// xLogicalResources holds when their tag starts. That is the node from the most recent
			// LogicalResources element, or null if none has started yet, so a LogicalResources
			// start tag must come before these containers in document order. If the file has
			// several LogicalResources elements, each container binds to the latest one seen
			// before it.
			case 18:
				xNASResources = new XNASResources();
				xNASResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xNASResources);
				break;

			// Start and end sectors are parsed as long and the sector size as int. Sector size 7
			// is also read by DynamicDiskSegment.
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

			// First and last id are parsed as int, exactly as in UIDRange (case 77).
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

			case 21:
				xGIDRangeList = new XGIDRangeList();
				pushChildOnStack(xGIDRangeList);
				break;

			// Here id 10 is stored as text. NASOption parses the same id as a boolean.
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
				xInquiryString.setValue("");
				pushChildOnStack(xInquiryString);
				break;

			case 24:
				xIPAddress = new XIPAddress();
				xIPAddress.setIPAddress("");
				pushChildOnStack(xIPAddress);
				break;

			case 25:
				xIPAliasing = new XIPAliasing();
				pushChildOnStack(xIPAliasing);
				break;

			// Checksum 29 is kept as text here. SANBridge parses the same id as long.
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
				xReplicaResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xReplicaResources);
				break;

			// Port 63 is parsed as int. The same id is the server port of RemoteDataSet.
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

			// Base 68 is parsed as long.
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

			// ID 3 is parsed as long here. RemoteDataSet and most other elements parse it as int.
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

			// All four values are parsed as int. Ids 52 and 53 are also read by Report and
			// SnapshotPolicy.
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

			// This is the node that later resource containers attach to through
			// setLogicalResources. Replacing the field here changes what every container opened
			// after this point receives, but containers already created keep the earlier node.
			case 37:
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
				xSANResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xSANResources);
				break;

			// Id 10 is parsed as a boolean for this element.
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
				xSnapshotResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xSnapshotResources);
				break;

			// NFSClient and NFSClientList are obsolete
			case 41:
				// Obsolete tags are logged and nothing is created or pushed. Their attributes are
				// not read.
				Debug.out(0L, "SANConfigHandler::startElement", "ERROR - received obsolete tag NFSClient.");
				break;
			case 42:
				Debug.out(0L, "SANConfigHandler::startElement", "ERROR - received obsolete tag NFSClientList.");
				break;

			// All three addresses are kept as text.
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

			case 44:
				xNICInfoList = new XNICInfoList();
				pushChildOnStack(xNICInfoList);
				break;

			// Sequence number 19 is parsed as int. Sector bounds and the timestamp are parsed as
			// long.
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

			// Ids 15 and 146 are parsed as boolean and queue depth 164 as int. Everything else
			// stays as text.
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

							// The guid value is stored twice, once as the guid and once as the
							// key, so both always hold the same string when the attribute is
							// present.
							case 13:
								xPhysicalDev.setGuid(attributes.getValue(i));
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

				// The online flag was set after the attribute loop and before this push, and no
				// attribute of this element maps to it. The pushed node is therefore always marked
				// online.
				pushChildOnStack(xPhysicalDev);
				break;

			// The adapter and device containers are built here and attached before the push,
			// because no element id in this switch creates them. Each PhysicalResources start tag
			// replaces xPhysicalAdapters and xPhysicalDevs with fresh, empty instances.
			case 48:
				xPhysicalResources = new XPhysicalResources();

				xPhysicalAdapters = new XPhysicalAdapters();
				xPhysicalResources.setPhysicalAdapters(xPhysicalAdapters);

				xPhysicalDevs = new XPhysicalDevs();
				xPhysicalResources.setPhysicalDevs(xPhysicalDevs);
				pushChildOnStack(xPhysicalResources);
				break;

			// Inquiry 125 is kept as text.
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

			// Ids 31, 32, 33 and 133 are handled the same way in RemoteDataSet (case 52).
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

			// Virtual device id 33, port 63 and ID 3 are parsed as int.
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

			// Ids 59, 60 and 61 match TimeMarkPolicy. Suspended 83 is also read by CacheProperty
			// and HotZonePolicy. Atomic 84 stays as text.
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

			// Id 52 matches Log; id 51 is read only by this element.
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

			// The compatibility table is read from xSANConfig before any attribute is applied. The
			// SANConfig root (case 61) must therefore already have been assigned, or the call
			// throws NullPointerException and the bridge is never pushed.
			case 56:
				xSANBridge = new XSANBridge();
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

							// Listing 30 here keeps it out of the default branch, so it produces
							// no unknown-attribute message.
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

			case 57:
				xSANBridgeInfo = new XSANBridgeInfo();
				pushChildOnStack(xSANBridgeInfo);
				break;

			case 58:
				xSANBridgeList = new XSANBridgeList();
				pushChildOnStack(xSANBridgeList);
				break;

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
					// The check runs after the attribute loop, so it sees the final values of all
					// four flags. A client whose four flags all end up false, whether by omission
					// or written explicitly as false, ends with SAN IP enabled. A client with only
					// fibre channel set to true is left unchanged.
					xSANClient.setIsSANIPEnabled(true);
				}

				pushChildOnStack(xSANClient);
				break;

			// Next client id 27 is parsed as int. Listing 126 suppresses the unknown-attribute
			// message for it.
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

			// The root node is not created here but taken from xSANConfig, which must be assigned
			// before parsing starts. Case 56 also reads it. No attribute of this element is read.
			case 61:
				if (xSANConfig == null)
				{
					System.out.println("SANConfigHandler::startElement ** ERROR ** xSANConfig cannot be null!");
				}
				// The root goes straight onto the stack rather than through pushChildOnStack,
				// unlike every other element. When SANConfig is the outermost element it sits at
				// the bottom of the stack.
				xnodeStack.push(xSANConfig);
				Debug.out(10L,
					"SANConfigHandler::startElement", "xSANConfig root xnode");
				break;

			// Channel uses the two-argument form with -1, as in DeviceAlias. Adapter, ID and LUN
			// use the one-argument form.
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

			case 66:
				xSCSIAliasing = new XSCSIAliasing();
				pushChildOnStack(xSCSIAliasing);
				break;

			// Flags 109 to 112 are the same ids VirtualDev reads. Remote group id 122 is parsed as
			// int.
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

			// Next group id 100 is parsed as int.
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

			// Id 101 sets the member ID here, while SnapshotPolicy, TimeViewDataSet, CacheProperty
			// and HotZonePolicy store it through setVid.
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
								xSnapshotGroupMember.setID(getIntFromStr(attributes.getValue(i)));
								break;

							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xSnapshotGroupMember);
				break;

			// Sizes, threshold and increments are parsed as int. Flags 103, 113 and 143 are parsed
			// as boolean.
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

			// Trap level 50 is kept as text.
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

			case 73:
				xSystemResources = new XSystemResources();
				pushChildOnStack(xSystemResources);
				break;

			// Starting time 108 and count 102 are parsed as int, and automatic 104 as a boolean.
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

			// Here timestamp 28 is parsed as int, not long.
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
								xTimeViewDataSet.setTimestamp(getIntFromStr(attributes.getValue(i)));
								break;
							default:
								Debug.out(0L, "SANConfigHandler::startElement", "Element " + qName + ", unknown attribute: " + getName(attributes, i));
						}
					}
				}
				pushChildOnStack(xTimeViewDataSet);
				break;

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

			case 78:
				xUIDRangeList = new XUIDRangeList();
				pushChildOnStack(xUIDRangeList);
				break;

			// The resolution sizes are parsed as int. Sector bounds and the timestamp are parsed
			// as long.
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

			// SCSI id 22 and bridge 24 are the same ids VirtualDevConnection reads.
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

			// Element id 81 and attribute id 81 (dataset guid) come from separate tables and are
			// unrelated. Group snapshot id 93 is parsed as int.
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

			// Both WWPNs are kept as text.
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

			case 85:
				xWWPNPairList = new XWWPNPairList();
				pushChildOnStack(xWWPNPairList);
				break;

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
				xCacheResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xCacheResources);
				break;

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

			// Time to live 150 and check interval 151 are parsed as int. Flags 147 and 148 are
			// parsed as boolean, and the two roots stay as text.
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
				xHotZoneResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xHotZoneResources);
				break;

			// Zone size 156 pairs with its unit 157, and monitor interval 160 with its unit 161.
			// Sizes and weights are parsed as int.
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

			// Id 42 means enabled here, as in FibreChannelOption and ISCSIOption.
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

			// A name that resolves to an id with no case here is printed and nothing is pushed,
			// the same outcome as a name missing from nameHashtable.
			default:
				System.out.println("SANConfigHandler::startElement unknown element: " + qName);
		}
	}
}

/*
 * Builds an in-memory NAS configuration tree from SAX start-tag events. Each recognised start tag
 * creates or fetches a node object, copies its recognised attributes into it with typed
 * conversion, and links it under a parent node. Tag and attribute names are turned into integer
 * codes through two hashtables built in the constructor, and startElement switches on those codes.
 * The parent of each new node is the node most recently created for the enclosing element kind,
 * held in instance fields, so parent elements must appear before their children. Two static flags
 * pick the container for InfoItem and NASShare elements, and malformed numbers and booleans fall
 * back to 0 or false.
 */
package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * As a DefaultHandler subclass it receives parser callbacks, but only startElement does any work;
 * element text is never read, so all data comes from tag names and attribute values.
 */
final class NASConfigHandler extends DefaultHandler
{
    /**
     * Maps an element's qualified name to an Integer code equal to one of the IDN_ constants;
     * values come back as Object from the raw Hashtable and are cast to Integer.
     */
    private Hashtable tagNameHT = null;
    /**
     * Maps an attribute's qualified name to an Integer code equal to one of the idn_ constants.
     */
    private Hashtable attributeHT = null;

	/**
	 * Root of the tree, supplied by the constructor; every top-level list and property node is
	 * attached to it.
	 */
	private NNASConfig m_nNASConfig;
	/**
	 * These fields each hold the most recently created node of one element kind. Later child
	 * elements read them as their parent, and nothing clears them, so each keeps the last instance
	 * seen until another element of that kind starts.
	 */
	private NSupportedFileSystemList m_nSupportedFileSystemList;
	private NSupportedFileSystem m_nSupportedFileSystem;
	private NFileSystemCommands m_nFileSystemCommands;
	private NInfoItem m_nInfoItem;
	private NFileSystemList m_nFileSystemList;
	private NFileSystem m_nFileSystem;
	private NNASProperties m_nNASProperties;
	private NLog m_nLog;
	private NWindowsProperties m_nWindowsProperties;
	private NInterfaceList m_nInterfaceList;
	private NInterface m_nInterface;
	private NClientCodePageList m_nClientCodePageList;
	private NClientCodePage m_nClientCodePage;
	private NUIDRangeList m_nUIDRangeList;
	private NUIDRange m_nUIDRange;
	private NGIDRangeList m_nGIDRangeList;
	private NGIDRange m_nGIDRange;
	private NNASShareList m_nNASShareList;
	private NNASShare m_nNASShare;
	private NWindowsShare m_nWindowsShare;
	private NGroupAssignmentList m_nGroupAssignmentList;
	private NGroupAssigned m_nGroupAssigned;
	private NUserAssignmentList m_nUserAssignmentList;
	private NUserAssigned m_nUserAssigned;
	private NNFSClientAssignmentList m_nNFSClientAssignmentList;
	private NNFSClientAssignment m_nNFSClientAssignment;
	private NNFSClientList m_nNFSClientList;
	private NNFSClient m_nNFSClient;
	private NUserQuotaList m_nUserQuotaList;
	private NUserDiskQuotaList m_nUserDiskQuotaList;
	private NDiskQuota m_nDiskQuota;
	private NNetBiosAliasList m_nNetBiosAliasList;
	private NNetBiosAlias m_nNetBiosAlias;
	private NLMHostList m_nLMHostList;
	private NLMHost m_nLMHost;
	private NQuotaProperties m_nQuotaProperties;
	private NEventLog m_nEventLog;
	private NNotification m_nNotification;
    private NSMBHomes m_smbHomes ;
	/**
	 * Set to IDN_FileSystemCommands, IDN_WindowsProperties or IDN_WindowsShare when one of those
	 * elements starts; the InfoItem case reads it to pick the container. Being static, its value
	 * is shared by every instance of this class and carries over from one parse to the next; its
	 * initial value is 0, which matches none of the three.
	 */
	static int m_infoItemFlag ;
    /**
     * Set to IDN_NASShareList or IDN_SMBHomes when one of those elements starts; the NASShare case
     * reads it to pick the container. Static like m_infoItemFlag, with initial value 0.
     */
    static int m_nasShareFlag ;

	/**
	 * Element codes used as switch labels in startElement. They must stay equal to the Integer
	 * literals stored in createNameHashtable, because the table holds those literals rather than
	 * these constants; for example "NASShare" maps to 19, which the switch matches as
	 * IDN_NASShare.
	 */
	static final int IDN_NASConfig = 1;
	static final int IDN_SupportedFileSystemList = 2;
	static final int IDN_SupportedFileSystem = 3;
	static final int IDN_FileSystemCommands = 4;
	static final int IDN_InfoItem = 5;
	static final int IDN_FileSystemList = 6;
	static final int IDN_FileSystem = 7;
	static final int IDN_NASProperties = 8;
	static final int IDN_WindowsProperties = 9;
	static final int IDN_InterfaceList = 10;
	static final int IDN_Interface = 11;
	static final int IDN_ClientCodePageList = 12;
	static final int IDN_ClientCodePage = 13;
	static final int IDN_UIDRangeList = 14;
	static final int IDN_UIDRange = 15;
	static final int IDN_GIDRangeList = 16;
	static final int IDN_GIDRange = 17;
	static final int IDN_NASShareList = 18;
	static final int IDN_NASShare = 19;
	static final int IDN_WindowsShare = 20;
	static final int IDN_GroupAssignmentList = 21;
	static final int IDN_GroupAssigned = 22;
	static final int IDN_UserAssignmentList = 23;
	static final int IDN_UserAssigned = 24;
	static final int IDN_NFSClientAssignmentList = 25;
	static final int IDN_NFSClientAssignment = 26;
	static final int IDN_NFSClientList = 27;
	static final int IDN_NFSClient = 28;
	static final int IDN_UserQuotaList = 29;
	static final int IDN_UserDiskQuotaList = 30;
	static final int IDN_DiskQuota = 31;
	static final int IDN_Log = 32;
	static final int IDN_NetBiosAliasList = 33;
	static final int IDN_NetBiosAlias = 34;
	static final int IDN_LMHostList = 35;
	static final int IDN_LMHost = 36;
	static final int IDN_QuotaProperties = 37;
	static final int IDN_Notification = 38;
	static final int IDN_EventLog = 39;
    static final int IDN_SMBHomes = 40 ;

	/**
	 * Attribute codes, matched against the literals stored in createAttributeHashtable. They are
	 * switched on separately from element codes, so equal numbers do not clash: idn_name and
	 * IDN_SupportedFileSystemList are both 2.
	 */
	static final int idn_instance = 1;
	static final int idn_name = 2;
	static final int idn_value = 3;
	static final int idn_defaultValue = 4;
	static final int idn_workgroup = 5;
	static final int idn_netBiosName = 6;
	static final int idn_security = 7;
	static final int idn_passwordServer = 8;
	static final int idn_comment = 9;
	static final int idn_clientCodePage = 10;
	static final int idn_codingSystem = 11;
	static final int idn_codePageLibPath = 12;
	static final int idn_bindInterfaceOnly = 13;
	static final int idn_auditEnabled = 14;
	static final int idn_ipAddress = 15;
	static final int idn_code = 16;
	static final int idn_firstID = 17;
	static final int idn_lastID = 18;
	static final int idn_nextShareID = 19;
	static final int idn_shareID = 20;
	static final int idn_vdevID = 21;
	static final int idn_path = 22;
	static final int idn_shareName = 23;
	static final int idn_maxConnect = 24;
	static final int idn_available = 25;
	static final int idn_audit = 26;
	static final int idn_auditPath = 27;
	static final int idn_id = 28;
	static final int idn_access = 29;
	static final int idn_squash = 30;
	static final int idn_secure = 31;
	static final int idn_nfs_sync = 32;
	static final int idn_no_wdelay = 33;
	static final int idn_nextClientID = 34;
	static final int idn_squashGID = 35;
	static final int idn_label = 36;
	static final int idn_machine = 37;
	static final int idn_userID = 38;
	static final int idn_softQuota = 39;
	static final int idn_hardQuota = 40;
	static final int idn_syncInterval = 41;
	static final int idn_maxLogSize = 42;
	static final int idn_maxLogAge = 43;
	static final int idn_checkInterval = 44;
	static final int idn_softEnabled = 45;
	static final int idn_hardEnabled = 46;
	static final int idn_interval = 47;
	static final int idn_defaultWorkgroup = 48;
	static final int idn_sid = 49;
	static final int idn_enabled = 50;
	static final int idn_default = 51;

    /**
     * Stores the root before building the lookup tables. A null root is accepted here; only the
     * NASConfig case checks for it.
     */
    public NASConfigHandler(NNASConfig nnc) {
		m_nNASConfig = nnc;
        createNameHashtable();
        createAttributeHashtable();
    }

    /**
     * Fills the tag table only if it does not exist yet and returns false without rebuilding
     * otherwise. The constructor calls it once on a fresh instance, so there it returns true. The
     * initial capacity of 100 leaves room for the 40 entries.
     */
    private boolean createNameHashtable(){
        if (tagNameHT != null) {
          return false;
        }
        tagNameHT = new Hashtable(100);

		// Each literal here must equal the IDN_ constant of the same name, or the tag reaches the
		// wrong case or none.
		tagNameHT.put("NASConfig", new Integer(1));
		tagNameHT.put("SupportedFileSystemList", new Integer(2));
		tagNameHT.put("SupportedFileSystem", new Integer(3));
		tagNameHT.put("FileSystemCommands", new Integer(4));
		tagNameHT.put("InfoItem", new Integer(5));
		tagNameHT.put("FileSystemList", new Integer(6));
		tagNameHT.put("FileSystem", new Integer(7));
		tagNameHT.put("NASProperties", new Integer(8));
		tagNameHT.put("WindowsProperties", new Integer(9));
		tagNameHT.put("InterfaceList", new Integer(10));
		tagNameHT.put("Interface", new Integer(11));
		tagNameHT.put("ClientCodePageList", new Integer(12));
		tagNameHT.put("ClientCodePage", new Integer(13));
		tagNameHT.put("UIDRangeList", new Integer(14));
		tagNameHT.put("UIDRange", new Integer(15));
		tagNameHT.put("GIDRangeList", new Integer(16));
		tagNameHT.put("GIDRange", new Integer(17));
		tagNameHT.put("NASShareList", new Integer(18));
		tagNameHT.put("NASShare", new Integer(19));
		tagNameHT.put("WindowsShare", new Integer(20));
		tagNameHT.put("GroupAssignmentList", new Integer(21));
		tagNameHT.put("GroupAssigned", new Integer(22));
		tagNameHT.put("UserAssignmentList", new Integer(23));
		tagNameHT.put("UserAssigned", new Integer(24));
		tagNameHT.put("NFSClientAssignmentList", new Integer(25));
		tagNameHT.put("NFSClientAssignment", new Integer(26));
		tagNameHT.put("NFSClientList", new Integer(27));
		tagNameHT.put("NFSClient", new Integer(28));
		tagNameHT.put("UserQuotaList", new Integer(29));
		tagNameHT.put("UserDiskQuotaList", new Integer(30));
		tagNameHT.put("DiskQuota", new Integer(31));
		tagNameHT.put("Log", new Integer(32));
		tagNameHT.put("NetBiosAliasList", new Integer(33));
		tagNameHT.put("NetBiosAlias", new Integer(34));
		tagNameHT.put("LMHostList", new Integer(35));
		tagNameHT.put("LMHost", new Integer(36));
		tagNameHT.put("QuotaProperties", new Integer(37));
		tagNameHT.put("Notification", new Integer(38));
		tagNameHT.put("EventLog", new Integer(39));
		tagNameHT.put("SMBHomes", new Integer(40));

        return true;
    }

    /**
     * Same build-once pattern as createNameHashtable, for attribute names. Every literal must
     * equal the matching idn_ constant.
     */
    private boolean createAttributeHashtable(){
        if (attributeHT != null) {
          return false;
        }
        attributeHT = new Hashtable(150);

		attributeHT.put("instance", new Integer(1));
		attributeHT.put("name", new Integer(2));
		attributeHT.put("value", new Integer(3));
		attributeHT.put("defaultValue", new Integer(4));
		attributeHT.put("workgroup", new Integer(5));
		attributeHT.put("netBiosName", new Integer(6));
		attributeHT.put("security", new Integer(7));
		attributeHT.put("passwordServer", new Integer(8));
		attributeHT.put("comment", new Integer(9));
		attributeHT.put("clientCodePage", new Integer(10));
		attributeHT.put("codingSystem", new Integer(11));
		attributeHT.put("codePageLibPath", new Integer(12));
		attributeHT.put("bindInterfaceOnly", new Integer(13));
		attributeHT.put("auditEnabled", new Integer(14));
		attributeHT.put("ipAddress", new Integer(15));
		attributeHT.put("code", new Integer(16));
		attributeHT.put("firstID", new Integer(17));
		attributeHT.put("lastID", new Integer(18));
		attributeHT.put("nextShareID", new Integer(19));
		attributeHT.put("shareID", new Integer(20));
		attributeHT.put("vdevID", new Integer(21));
		attributeHT.put("path", new Integer(22));
		attributeHT.put("shareName", new Integer(23));
		attributeHT.put("maxConnect", new Integer(24));
		attributeHT.put("available", new Integer(25));
		attributeHT.put("audit", new Integer(26));
		attributeHT.put("auditPath", new Integer(27));
		attributeHT.put("id", new Integer(28));
		attributeHT.put("access", new Integer(29));
		attributeHT.put("squash", new Integer(30));
		attributeHT.put("secure", new Integer(31));
		attributeHT.put("nfs_sync", new Integer(32));
		attributeHT.put("no_wdelay", new Integer(33));
		attributeHT.put("nextClientID", new Integer(34));
		attributeHT.put("squashGID", new Integer(35));
		attributeHT.put("label", new Integer(36));
		attributeHT.put("machine", new Integer(37));
		attributeHT.put("userID", new Integer(38));
		attributeHT.put("vdevID", new Integer(21));
		attributeHT.put("softQuota", new Integer(39));
		attributeHT.put("hardQuota", new Integer(40));
		attributeHT.put("syncInterval", new Integer(41));
		attributeHT.put("maxLogSize", new Integer(42));
		attributeHT.put("maxLogAge", new Integer(43));
		attributeHT.put("checkInterval", new Integer(44));
		attributeHT.put("softEnabled", new Integer(45));
		attributeHT.put("hardEnabled", new Integer(46));
		attributeHT.put("interval", new Integer(47));
		attributeHT.put("defaultWorkgroup", new Integer(48));
		attributeHT.put("sid", new Integer(49));
		attributeHT.put("enabled", new Integer(50));
		attributeHT.put("default", new Integer(51));

        return true;
    }

    //===========================================================
    // SAX ContentHandler methods
    //===========================================================

    public void startDocument() throws SAXException{
    }

    public void endDocument() throws SAXException{
    }

    /**
     * Looks up the qualified name only, so uri and localName are ignored and a prefixed name such
     * as "x:NASShare" is not recognised. Each case builds one node, fills it from its attributes
     * and links it to the parent taken from a field set by an earlier element. If that earlier
     * element never started, the parent field is null and the link call throws
     * NullPointerException, which ends the parse.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        Integer tagInteger ;
        int n;
        Integer nInteger = null;

		// Unknown tags are dropped before the switch. Their children are still examined, because
		// each child start tag gets its own lookup.
		tagInteger = (Integer)tagNameHT.get(qName);
		if (tagInteger == null) {
			return; // discard Unknown Tags
		}
		// Most cases fill attributes before linking the node. FileSystemList and WindowsProperties
		// link first and fill afterwards, which gives the same tree, since the object linked is
		// the one later filled.
		switch (tagInteger.intValue()) {
			case IDN_NASConfig:

				// This is the only null check on the root. The other cases that reach m_nNASConfig
				// use it directly.
				if (m_nNASConfig == null) {
					System.out.println("Fatal Error: NAS Config reference is null");
					return;
				}

				// Every attribute loop follows the same pattern: map the name to a code, skip
				// names missing from the table, then switch. Known names that a case does not
				// list, such as "name" here, are silently ignored.
				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_instance:
								// A non-numeric or missing instance value becomes 0 through
								// getIntFromStr.
								m_nNASConfig.setInstance(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}

            break;
			case IDN_SupportedFileSystemList:

				// Reuses the list already held by the root when there is one, so several
				// SupportedFileSystemList elements merge into a single list. FileSystemList, by
				// contrast, always replaces the root's list.
				m_nSupportedFileSystemList = m_nNASConfig.getSupportedFileSystemList();
				if (m_nSupportedFileSystemList == null) {
					m_nSupportedFileSystemList = new NSupportedFileSystemList();
					m_nSupportedFileSystemList.setParent(m_nNASConfig);
					m_nNASConfig.setSupportedFileSystemList(m_nSupportedFileSystemList);
				}

            break;
			case IDN_SupportedFileSystem:

				// The new node is attached to the last SupportedFileSystemList seen.
				m_nSupportedFileSystem = new NSupportedFileSystem();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_name:
								m_nSupportedFileSystem.setName(attributes.getValue(i));
								break;
						}
					}
				}
				m_nSupportedFileSystem.setParent(m_nSupportedFileSystemList);
				m_nSupportedFileSystemList.addSupportedFileSystem(m_nSupportedFileSystem);

			break;
			case IDN_FileSystemCommands:

				// The flag is set before any child InfoItem can start, so the InfoItems nested
				// here are routed into these commands.
				m_infoItemFlag = IDN_FileSystemCommands;

				m_nFileSystemCommands = new NFileSystemCommands();
				// The parent is the most recent SupportedFileSystem; the commands are handed to it
				// through a setter, not added to a list.
				m_nFileSystemCommands.setParent(m_nSupportedFileSystem);
				m_nSupportedFileSystem.setFileSystemCommands(m_nFileSystemCommands);

			break;
			case IDN_InfoItem:

				// An InfoItem without name or value attributes is still created and linked; its
				// setters are simply never called.
				m_nInfoItem = new NInfoItem();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_name:
								m_nInfoItem.setName(attributes.getValue(i));
								break;
							case idn_value:
								m_nInfoItem.setValue(attributes.getValue(i));
								break;
						}
					}
				}
				// Routing depends only on the flag's last value. Since no endElement resets it, an
				// InfoItem that follows a closed WindowsShare still goes to that share. With a
				// flag of 0, the item is built but attached nowhere and is lost; for example, a
				// document whose first InfoItem precedes every FileSystemCommands,
				// WindowsProperties and WindowsShare element gets that item dropped.
				if (m_infoItemFlag == IDN_FileSystemCommands) {
					m_nInfoItem.setParent(m_nFileSystemCommands);
					m_nFileSystemCommands.addCommand(m_nInfoItem);
				} else if (m_infoItemFlag == IDN_WindowsProperties) {
					m_nInfoItem.setParent(m_nWindowsProperties);
					m_nWindowsProperties.addInfoItem(m_nInfoItem);
				} else if (m_infoItemFlag == IDN_WindowsShare) {
					m_nInfoItem.setParent(m_nWindowsShare);
					m_nWindowsShare.addInfoItem(m_nInfoItem);
				}


            break;
			case IDN_FileSystemList:

				// A new list is made and set on the root each time, so a second FileSystemList
				// replaces the first, and later FileSystem elements join the new one.
				m_nFileSystemList = new NFileSystemList();
				m_nFileSystemList.setParent(m_nNASConfig);
				m_nNASConfig.setFileSystemList(m_nFileSystemList);
				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							// Both attribute names set the same default. If both are present, the
							// one later in attribute order wins.
							case idn_defaultValue:
							case idn_default:
								m_nFileSystemList.setDefaultFileSystem(attributes.getValue(i));
								break;
						}
					}
				}

            break;
			case IDN_FileSystem:

				m_nFileSystem = new NFileSystem();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_name:
								m_nFileSystem.setName(attributes.getValue(i));
								break;
						}
					}
				}
				m_nFileSystem.setParent(m_nFileSystemList);
				m_nFileSystemList.addFileSystem(m_nFileSystem);

            break;
			case IDN_NASProperties:

				// Later WindowsProperties, UIDRangeList, GIDRangeList and Log elements hang from
				// this node, so it must start before them.
				m_nNASProperties = new NNASProperties();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_syncInterval:
								// Non-numeric syncInterval becomes 0.
								m_nNASProperties.setSyncInterval(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}

				m_nNASProperties.setParent(m_nNASConfig);
				m_nNASConfig.setNASProperties(m_nNASProperties);

            break;
			case IDN_WindowsProperties:

				// Routes the InfoItems that follow into these Windows properties, until another
				// flag-setting element starts.
				m_infoItemFlag = IDN_WindowsProperties;

				m_nWindowsProperties = new NWindowsProperties();
				// Requires an earlier NASProperties element; the properties are set on it,
				// replacing any previous ones.
				m_nWindowsProperties.setParent(m_nNASProperties);
				m_nNASProperties.setWindowsProperty(m_nWindowsProperties);

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_workgroup:
								m_nWindowsProperties.setWorkGroup(attributes.getValue(i));
								break;
							case idn_netBiosName:
								m_nWindowsProperties.setNetBiosName(attributes.getValue(i));
								break;
							case idn_security:
								// The security string is passed through unchanged, with no
								// validation. The braces only form a plain block.
								String securityStr = attributes.getValue(i);
								{
									m_nWindowsProperties.setSecurity(securityStr);
								}
								break;
							case idn_passwordServer:
								m_nWindowsProperties.setPasswdServer(attributes.getValue(i));
								break;
							case idn_comment:
								m_nWindowsProperties.setComment(attributes.getValue(i));
								break;
							case idn_clientCodePage:
								m_nWindowsProperties.setClientCodePage(attributes.getValue(i));
								break;
							case idn_codingSystem:
								m_nWindowsProperties.setCodingSystem(attributes.getValue(i));
								break;
							case idn_codePageLibPath:
								m_nWindowsProperties.setCodePageLibraryPath(attributes.getValue(i));
								break;
							case idn_bindInterfaceOnly:
								// Only "true" or "false" in any letter case is honoured; any other
								// value, such as "yes" or "1", becomes false.
								m_nWindowsProperties.setBindInterfaceOnly(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_auditEnabled:
								m_nWindowsProperties.setAuditEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_defaultWorkgroup:
								m_nWindowsProperties.setDefaultWorkgroup(attributes.getValue(i));
								break;
							case idn_sid:
								m_nWindowsProperties.setSID(attributes.getValue(i));
								break;

						}
					}
				}

            break;
			case IDN_InterfaceList:

				// Attached to the latest WindowsProperties; the Interface elements that follow are
				// added here.
				m_nInterfaceList = new NInterfaceList();
				m_nInterfaceList.setParent(m_nWindowsProperties);
				m_nWindowsProperties.setInterfaceList(m_nInterfaceList);

            break;
			case IDN_Interface:

				m_nInterface = new NInterface();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_ipAddress:
								m_nInterface.setIPAddress(attributes.getValue(i));
								break;
						}
					}
				}
				m_nInterface.setParent(m_nInterfaceList);
				m_nInterfaceList.addInterface(m_nInterface);

            break;
			case IDN_ClientCodePageList:

				// Unlike the other list holders, this one takes a default attribute and is linked
				// only after its attributes are read.
				m_nClientCodePageList = new NClientCodePageList();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_defaultValue:
							case idn_default:
								m_nClientCodePageList.setDefaultCodePage(attributes.getValue(i));
								break;
						}
					}
				}
				m_nClientCodePageList.setParent(m_nWindowsProperties);
				m_nWindowsProperties.setClientCodePageList(m_nClientCodePageList);

            break;
			case IDN_ClientCodePage:

				// Name and code are stored as strings; the code is not parsed as a number.
				m_nClientCodePage = new NClientCodePage();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_name:
								m_nClientCodePage.setName(attributes.getValue(i));
								break;
							case idn_code:
								m_nClientCodePage.setCode(attributes.getValue(i));
								break;
						}
					}
				}
				m_nClientCodePage.setParent(m_nClientCodePageList);
				m_nClientCodePageList.addClientCodePage(m_nClientCodePage);

            break;
			case IDN_UIDRangeList:

				// Attached to the latest NASProperties; a later UIDRangeList replaces it, and the
				// UIDRange elements that follow go to the new one.
				m_nUIDRangeList = new NUIDRangeList();
				m_nUIDRangeList.setParent(m_nNASProperties);
				m_nNASProperties.setUIDRangeList(m_nUIDRangeList);

            break;
			case IDN_UIDRange:

				m_nUIDRange = new NUIDRange();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_firstID:
								// First and last IDs are parsed independently, and their order is
								// not checked here. A missing attribute leaves its setter
								// uncalled, and a non-numeric one stores 0.
								m_nUIDRange.setFirstID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_lastID:
								m_nUIDRange.setLastID(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}
				m_nUIDRange.setParent(m_nUIDRangeList);
				m_nUIDRangeList.addUIDRange(m_nUIDRange);

            break;
			case IDN_GIDRangeList:

				// Same pattern as the UID list, for group ranges.
				m_nGIDRangeList = new NGIDRangeList();
				m_nGIDRangeList.setParent(m_nNASProperties);
				m_nNASProperties.setGIDRangeList(m_nGIDRangeList);

            break;
			case IDN_GIDRange:

				m_nGIDRange = new NGIDRange();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_firstID:
								m_nGIDRange.setFirstID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_lastID:
								m_nGIDRange.setLastID(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}
				m_nGIDRange.setParent(m_nGIDRangeList);
				m_nGIDRangeList.addGIDRange(m_nGIDRange);

            break;
			case IDN_NASShareList:

				// Together with the flag below, this makes the NASShare elements that follow go
				// into this list.
				m_nNASShareList = new NNASShareList();
                m_nasShareFlag = IDN_NASShareList ;

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_nextShareID:
								m_nNASShareList.setNextShareID(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}
				m_nNASShareList.setParent(m_nNASConfig);
				m_nNASConfig.setNASShareList(m_nNASShareList);

            break;
			case IDN_NASShare:

				// The share is always created; its container is chosen after its attributes are
				// read.
				m_nNASShare = new NNASShare();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_shareID:
								m_nNASShare.setShareID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_vdevID:
								m_nNASShare.setVdevID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_path:
								m_nNASShare.setPath(attributes.getValue(i));
								break;
						}
					}
				}
                // With the SMBHomes flag, the share is handed to the homes node through a setter
                // rather than appended. NASShare elements stay routed there until another
                // NASShareList starts. With a flag of 0, the share is attached nowhere.
                if (m_nasShareFlag == IDN_NASShareList) {
                    m_nNASShare.setParent(m_nNASShareList);
                    m_nNASShareList.addShare(m_nNASShare);
                } else if (m_nasShareFlag == IDN_SMBHomes) {
					m_nNASShare.setParent(m_smbHomes);
					m_smbHomes.setNASShare(m_nNASShare);
				}

            break;
			case IDN_WindowsShare:

				// Setting the InfoItem flag here routes the InfoItems nested in this share into
				// it.
				m_nWindowsShare = new NWindowsShare();
				m_infoItemFlag = IDN_WindowsShare;

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_comment:
								m_nWindowsShare.setComment(attributes.getValue(i));
								break;
							case idn_shareName:
								m_nWindowsShare.setShareName(attributes.getValue(i));
								break;
							case idn_maxConnect:
								// A non-numeric maxConnect becomes 0.
								m_nWindowsShare.setMaxConnect(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_available:
								m_nWindowsShare.setAvailable(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_audit:
								m_nWindowsShare.setAudit(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_auditPath:
								m_nWindowsShare.setAuditPath(attributes.getValue(i));
								break;
						}
					}
				}
				// The parent is the latest NASShare, whether it went to a share list or to
				// SMBHomes.
				m_nWindowsShare.setParent(m_nNASShare);
				m_nNASShare.setWindowsShare(m_nWindowsShare);

            break;
			case IDN_GroupAssignmentList:

				// Attached to the latest WindowsShare; the GroupAssigned elements that follow are
				// added here.
				m_nGroupAssignmentList = new NGroupAssignmentList();
				m_nGroupAssignmentList.setParent(m_nWindowsShare);
				m_nWindowsShare.setNGroupAssignmentList(m_nGroupAssignmentList);

            break;
			case IDN_GroupAssigned:

				m_nGroupAssigned = new NGroupAssigned();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_id:
								// A non-numeric id becomes 0, so several malformed entries would
								// all carry ID 0.
								m_nGroupAssigned.setID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_access:
								String accessStr = attributes.getValue(i);
								{
									m_nGroupAssigned.setAccess(accessStr);
								}
								break;
						}
					}
				}
				m_nGroupAssigned.setParent(m_nGroupAssignmentList);
				m_nGroupAssignmentList.addGroupAssigned(m_nGroupAssigned);

            break;
			case IDN_UserAssignmentList:

				// Same pattern as the group list, for user assignments.
				m_nUserAssignmentList = new NUserAssignmentList();
				m_nUserAssignmentList.setParent(m_nWindowsShare);
				m_nWindowsShare.setNUserAssignmentList(m_nUserAssignmentList);

            break;
			case IDN_UserAssigned:

				m_nUserAssigned = new NUserAssigned();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_id:
								m_nUserAssigned.setID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_access:
								String accessStr = attributes.getValue(i);
								{
									m_nUserAssigned.setAccess(accessStr);
								}
								break;
						}
					}
				}
				m_nUserAssigned.setParent(m_nUserAssignmentList);
				m_nUserAssignmentList.addUserAssigned(m_nUserAssigned);

            break;
			case IDN_NFSClientAssignmentList:

				// Attached to the latest NASShare, not to a WindowsShare.
				m_nNFSClientAssignmentList = new NNFSClientAssignmentList();
				m_nNFSClientAssignmentList.setParent(m_nNASShare);
				m_nNASShare.setNFSClientAssignmentList(m_nNFSClientAssignmentList);

            break;
			case IDN_NFSClientAssignment:

				m_nNFSClientAssignment = new NNFSClientAssignment();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_id:
								// The id attribute is stored as the host ID; access and squash are
								// kept as raw strings.
								m_nNFSClientAssignment.setNFSHostID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_access:
								String accessStr = attributes.getValue(i); {
									m_nNFSClientAssignment.setNFSAccessPermission(accessStr);
								}
								break;
							case idn_squash:
								String squashStr = attributes.getValue(i); {
									m_nNFSClientAssignment.setNFSSquash(squashStr);
								}
								break;
							case idn_secure:
								// The three NFS flags default to false unless the value is "true"
								// in any letter case.
								m_nNFSClientAssignment.setNFSSecure(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_nfs_sync:
								m_nNFSClientAssignment.setNFSSync(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_no_wdelay:
								m_nNFSClientAssignment.setNoWDelay(getBooleanFromStr(attributes.getValue(i)));
								break;
						}
					}
				}
				m_nNFSClientAssignment.setParent(m_nNFSClientAssignmentList);
				m_nNFSClientAssignmentList.addNewClientAssign(m_nNFSClientAssignment);

            break;
			case IDN_NFSClientList:

				// The client list hangs from the root, apart from the per-share assignments.
				m_nNFSClientList = new NNFSClientList();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_nextClientID:
								m_nNFSClientList.setNextClientID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_squashGID:
								m_nNFSClientList.setSquashGID(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}
				m_nNFSClientList.setParent(m_nNASConfig);
				m_nNASConfig.setNFSClientList(m_nNFSClientList);

            break;
			case IDN_NFSClient:

				m_nNFSClient = new NNFSClient();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_id:
								m_nNFSClient.setClientID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_comment:
								m_nNFSClient.setComment(attributes.getValue(i));
								break;
							case idn_label:
								m_nNFSClient.setLabel(attributes.getValue(i));
								break;
							case idn_machine:
								m_nNFSClient.setMachine(attributes.getValue(i));
								break;
						}
					}
				}
				m_nNFSClient.setParent(m_nNFSClientList);
				// Appended to the list created by the most recent NFSClientList element.
				m_nNFSClientList.appendNFSClient(m_nNFSClient);

            break;
			case IDN_UserQuotaList:

				// The per-user quota lists that follow are added to this node.
				m_nUserQuotaList = new NUserQuotaList();
				m_nUserQuotaList.setParent(m_nNASConfig);
				m_nNASConfig.setUserQuotaList(m_nUserQuotaList);

            break;
			case IDN_UserDiskQuotaList:

				m_nUserDiskQuotaList = new NUserDiskQuotaList();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_userID:
								// A non-numeric userID becomes 0.
								m_nUserDiskQuotaList.setUserID(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}
				m_nUserDiskQuotaList.setParent(m_nUserQuotaList);
				m_nUserQuotaList.addUserDiskQuota(m_nUserDiskQuotaList);

            break;
			case IDN_DiskQuota:

				m_nDiskQuota = new NDiskQuota();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_vdevID:
								m_nDiskQuota.setVdevID(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_softQuota:
								// Quotas use the long parser, so "5000000000" is kept, whereas
								// getIntFromStr would overflow and give 0. Non-numeric values
								// still become 0.
								m_nDiskQuota.setSoftQuota(getLongFromStr(attributes.getValue(i)));
								break;
							case idn_hardQuota:
								m_nDiskQuota.setHardQuota(getLongFromStr(attributes.getValue(i)));
								break;
						}
					}
				}
				m_nDiskQuota.setParent(m_nUserDiskQuotaList);
				m_nUserDiskQuotaList.addDiskQuota(m_nDiskQuota);

            break;
			case IDN_Log:

				// Attached to the latest NASProperties through a setter, so a second Log replaces
				// the first.
				m_nLog = new NLog();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_maxLogSize:
								m_nLog.setMaxLogSize(getIntFromStr(attributes.getValue(i)));
								break;
							case idn_maxLogAge:
								m_nLog.setMaxLogAge(getIntFromStr(attributes.getValue(i)));
								break;

						}
					}
				}
				m_nLog.setParent(m_nNASProperties);
				m_nNASProperties.setLog(m_nLog);

            break;
			case IDN_NetBiosAliasList:

				// Attached to the latest WindowsProperties; the NetBiosAlias elements that follow
				// are added here.
				m_nNetBiosAliasList = new NNetBiosAliasList();
				m_nNetBiosAliasList.setParent(m_nWindowsProperties);
				m_nWindowsProperties.setNetBiosAliasList(m_nNetBiosAliasList);

            break;
			case IDN_NetBiosAlias:

				m_nNetBiosAlias = new NNetBiosAlias();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_name:
								m_nNetBiosAlias.setName(attributes.getValue(i));
								break;
						}
					}
				}
				m_nNetBiosAlias.setParent(m_nNetBiosAliasList);
				m_nNetBiosAliasList.addNetBiosAlias(m_nNetBiosAlias);

            break;
			case IDN_LMHostList:

				// Same pattern as the alias list, for LMHost entries.
				m_nLMHostList = new NLMHostList();
				m_nLMHostList.setParent(m_nWindowsProperties);
				m_nWindowsProperties.setLMHostList(m_nLMHostList);

            break;
			case IDN_LMHost:

				m_nLMHost = new NLMHost();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_name:
								m_nLMHost.setName(attributes.getValue(i));
								break;
							case idn_ipAddress:
								m_nLMHost.setIPAddress(attributes.getValue(i));
								break;
						}
					}
				}
				m_nLMHost.setParent(m_nLMHostList);
				m_nLMHostList.addLMHost(m_nLMHost);

            break;
			case IDN_QuotaProperties:

				// Hangs from the root; Notification and EventLog are attached to the latest
				// instance of this node.
				m_nQuotaProperties = new NQuotaProperties();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_checkInterval:
								m_nQuotaProperties.setCheckInterval(getIntFromStr(attributes.getValue(i)));
								break;
							// Other known attributes are ignored, as they are in the cases without
							// a default label.
							default:
								break;
						}
					}
				}
				m_nQuotaProperties.setParent(m_nNASConfig);
				m_nNASConfig.setQuotaProperties(m_nQuotaProperties);

            break;
			case IDN_Notification:

				m_nNotification = new NNotification();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_softEnabled:
								m_nNotification.setSoftEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_hardEnabled:
								m_nNotification.setHardEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_interval:
								m_nNotification.setInterval(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}
				// Requires an earlier QuotaProperties element; the notification is set through a
				// setter, so only the last one is kept.
				m_nNotification.setParent(m_nQuotaProperties);
				m_nQuotaProperties.setNotification(m_nNotification);

            break;
			case IDN_EventLog:

				m_nEventLog = new NEventLog();

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_softEnabled:
								m_nEventLog.setSoftEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_hardEnabled:
								m_nEventLog.setHardEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
							case idn_interval:
								m_nEventLog.setInterval(getIntFromStr(attributes.getValue(i)));
								break;
						}
					}
				}

				// Same attribute set and parent as Notification, stored through a separate setter.
				m_nEventLog.setParent(m_nQuotaProperties);
				m_nQuotaProperties.setEventLog(m_nEventLog);

            break;
            case IDN_SMBHomes:

				// Setting the share flag here sends any NASShare that follows into this node
				// instead of the share list.
				m_smbHomes = new NSMBHomes();
                m_nasShareFlag = IDN_SMBHomes ;

				n = attributes.getLength();
				for (int i = 0; i < n; i++) {
					nInteger = (Integer)attributeHT.get(getName(attributes, i));
					if (nInteger == null) {
						continue; //discard unknown attribute
					} else {
						switch (nInteger.intValue()) {
							case idn_enabled:
								m_smbHomes.setEnabled(getBooleanFromStr(attributes.getValue(i)));
								break;
                        }
					}
				}

				// The homes node belongs to the latest WindowsProperties.
				m_smbHomes.setParent(m_nWindowsProperties);
				m_nWindowsProperties.setSMBHomes(m_smbHomes);

            break;
		}
    }

    /**
     * Integer parse with a default of 0. Integer.parseInt throws NumberFormatException for null,
     * blank, padded (" 7") or out-of-range ("2147483648") input, and each of these cases yields 0.
     */
    private int getIntFromStr(String strValue) {
        return getIntFromStr(strValue, 0);
    }

    /**
     * Returns def for any input that parseInt rejects. Other runtime exceptions are not caught,
     * but parseInt reports every bad string through NumberFormatException.
     */
    private int getIntFromStr(String strValue, int def) {
        int nValue;

        try {
            nValue = Integer.parseInt(strValue);
        } catch (NumberFormatException e) {
            nValue = def;
        }
        return nValue;
    }


    /**
     * Boolean parse with a default of false.
     */
    private boolean getBooleanFromStr(String strValue) {
        return getBooleanFromStr(strValue, false);
    }

    /**
     * Accepts only the words true and false, ignoring case: "True" gives true, while "yes", "1" or
     * null give def.
     */
    private boolean getBooleanFromStr(String strValue, boolean def) {
        boolean bValue;

		if (strValue == null)
			return def;

		if (!strValue.equalsIgnoreCase("false") && !strValue.equalsIgnoreCase("true")) {
			return def;
		}
		// By this point the string is known to be one of the two words, so a plain
		// case-insensitive match on "true" decides the result.
		bValue = (strValue.equalsIgnoreCase("true")? true:false);
		return bValue;
    }

    /**
     * Long parse with a default of 0, used for quotas too large for an int.
     */
    private long getLongFromStr(String strValue) {
        return getLongFromStr(strValue, 0);
    }

    /**
     * For example, "-1" gives -1, while "1.5" or null make Long.parseLong throw
     * NumberFormatException and give def.
     */
    private long getLongFromStr(String strValue, long def) {
        long nValue;

        try {
            nValue = Long.parseLong(strValue);
        } catch (NumberFormatException e) {
            nValue = def;
        }
        return nValue;
    }

	/**
	 * Uses the qualified name, matching the qName lookup for tags, so both tables are keyed the
	 * same way.
	 */
	private String getName(Attributes attributes, int index) {
		return attributes.getQName(index);
	}

}

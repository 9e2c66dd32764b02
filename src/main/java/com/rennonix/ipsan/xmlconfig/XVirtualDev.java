/*
 * Holds one virtual device of the configuration tree in memory. The device is filled either from a
 * DOM node during a full load or from XMLNode add, update and delete commands during incremental
 * refreshes, and it is written back out as a VirtualDev XML element. The sub-objects it owns are
 * kept in fields and vectors, and each is reparented to this device when attached: data sets,
 * policies, properties, filesystem, geometry, inquiry string, info items and child tape drives.
 * Most status queries start from those owned objects and then reach across the tree through
 * getSANBridge() to resolve other devices, physical disks, clients and tape libraries by ID or
 * GUID, so they only give real answers once this node is attached under a bridge. Runtime status
 * lives in a separate DVirtualDev holder; its setters here call markRefresh so a poller can check
 * needRefresh and clear it with resetRefresh.
 */
package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.XMLNode;
import java.util.Vector;

import org.w3c.dom.Node;
import com.rennonix.ipsan.util.Debug;
import java.io.IOException;
import java.io.Writer;
import org.w3c.dom.NodeList;
import java.util.Enumeration;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

/**
 * One class stands for every kind of device in the tree: disks, replicas, time views, snapshot,
 * cache and hot zone resources, tapes, tape drives and libraries. The kind is read only from the
 * type code, parentVID and inquiry string, which the many is... predicates below test. Changing
 * one of those three fields can therefore move a device between every category at once.
 */
public class XVirtualDev extends XNode implements ICacheSource{

    /**
     * Snapshot group ID meaning no group. inSnapshotGroup and isInSnapshotGroup count only IDs
     * above zero as membership, so this value and any negative ID both mean ungrouped.
     */
    public static final int NO_SNAPSHOT_GROUP_ID = 0;
    /**
     * ID of a device that has not been numbered yet. addVirtualTapeDrive assigns the next free
     * VDev ID to a drive still holding it, and write passes it as the default for both id and
     * parentVID.
     */
    public static final int NO_ID = -1;
    /**
     * Resource type codes stored in type. The predicates isSAN, isNAS, isBMR and isXBootSAN
     * compare against the same literal numbers rather than these constants, so changing a value
     * here does not change them.
     */
    public static final int SAN_RESOURCE = 1;
    public static final int NAS_RESOURCE = 2;
    public static final int BMR_RESOURCE = 28;
    public static final int XBOOT_SAN_RESOURCE = 32;
    
    /**
     * Replica type codes. isReplica also counts 30 and 31, which isBMRReplica and isTAPEReplica
     * test.
     */
    public static final int SAN_REPLICA_RESOURCE = 3;
    public static final int NAS_REPLICA_RESOURCE = 4;
    
    /**
     * Virtual device ID. It is the key that connections, fibre channel and iSCSI devices, tape
     * locations and child lookups match against, so changing it detaches every one of those links.
     */
    protected int id;
    /**
     * ID of the containing device or one of the fixed group VIDs in XmlConfigConst. Physical tape
     * library and drive, TLE library and drive, and regular drive membership are all decided from
     * it.
     */
    protected int parentVID;
    protected String name;
    protected String guid;
    /**
     * GUID of the device's data set. setDefaults starts it equal to guid, and it keeps that value
     * until XML supplies another.
     */
    protected String datasetGuid;
    /**
     * Free-text status. It is written out only when the bridge reports support for it.
     */
    protected String status;
    protected boolean isForeign;
    /**
     * GUID of the physical disk whose inquiry string a service-enabled disk copies. setSEDPDGuid
     * turns null into an empty string, so hasSEDPDGuid only needs to check the length.
     */
    protected String sedPDGuid;
    protected String owner;
    /**
     * Resource type code. Nearly every is... predicate reads it. 24 is the value setDefaults
     * assigns and the one write treats as the default.
     */
    protected int type;
    protected String rawDevice;
    /**
     * GUID shared by all drives of one multi-drive pool. The parent drive of the pool is the one
     * whose qfsguid equals its own guid.
     */
    protected String qfsguid;
    /**
     * Role of a pool drive, compared ignoring case against "meta" and "data".
     */
    protected String qfstype;
    protected int vdSeqNo;
    protected int snapshotGroupID;
    protected boolean isLastVD;
    
    /**
     * Raw feature flags as read from XML. Some public is...Enabled accessors widen them across the
     * drives of a pool, so code that needs this device's own setting reads the field directly.
     */
    protected boolean timemarkEnabled;
    protected boolean backupEnabled;
    protected boolean snapshotEnabled;
    protected boolean cacheEnabled;
    protected boolean replicationEnabled;
    protected boolean hotzoneEnabled;
    protected boolean prefetchEnabled;
    protected int lunType;
    /**
     * Prefetch settings. They are owned like the other policy objects and written among the
     * children.
     */
    protected XPrefetchProperties xpfp;
    protected int policyID;
    protected boolean writePreAck;
    protected int scsiType;
    protected boolean bmrEnabled;
    protected boolean xBootEnabled;
    protected String osType;
    protected String comment;
    protected boolean isStub;
    /**
     * Shredding fields store what the server reports. isShredding treats only the value 1 as true,
     * and setDefaults starts the status at 1.
     */
    protected int m_isShredding;
    protected int m_shreddingStatus;
    protected int m_percentageShredded;
    protected int m_deleteAfterShred;
    /**
     * If this device has offline 64k record.
     */
    protected boolean m_isOffline64k = false;
    /**
     * If this device has incomplete 64k record.
     */
    protected boolean m_isIncomplete64k = false;


    /* objects 'owned' by this object */
    protected XTimeMarkPolicy xtmp;
    /**
     * Single-valued owned children. Each is replaced on ADD and cleared on DELETE by
     * traverseChildren, and skipped by writeChildren when null.
     */
    protected XBackupPolicy xbp;
    protected XSnapshotPolicy xssp;
    protected XCacheProperty xcp;
    protected XHotZonePolicy xhzp;
    protected XRemoteDataSet xrds;
    protected XRemoteAccessedDisk xrad;
    protected XUserACL xuacl;
    protected XTapeDriveProperties xtdp;
    protected XTapeLibraryProperties xtlp;
    protected XTapeProperties xtp;

    /**
     * The device's one filesystem. Every filesystem child kind writes this same field, so
     * whichever kind arrives last replaces the others.
     */
    protected XFileSystem xfs;
    /**
     * Present on time view devices. Its vid names the source device and its timestamp the time
     * mark instance the view shows.
     */
    protected XTimeViewDataSet xtvds;
    /**
     * Sector size and sector range. getSize, getSectors and getSectorSize all read through it, and
     * generateGeometry rebuilds it from the primary data set.
     */
    protected XGeometry xgeo;
    /**
     * Inquiry string. writeChildren regenerates it before every write, and tape and library
     * detection fall back on it when no physical disk resolves.
     */
    protected XInquiryString xinq;


    // Local Data Sets
    protected Vector xldsList;
    /**
     * Info items in arrival order. Duplicates are allowed.
     */
    protected Vector xiiList;
    /**
     * Child virtual tape drives, kept sorted by name ignoring case by addVirtualTapeDrive.
     */
    protected Vector xvtdList;

	boolean m_tleCompression = false;


	/**
	 * The only spellings setOSType stores. Any other name leaves osType unchanged.
	 */
	public static final String OS_TYPE_LINUX = "Linux";
    public static final String OS_TYPE_SOLARIS = "Solaris";
    public static final String OS_TYPE_WINDOWS_2000_Professional = "Windows 2000 Professional";
    public static final String OS_TYPE_WINDOWS_2000_Server = "Windows 2000 Server";
    public static final String OS_TYPE_WINDOWS_2000_ADVANCED_SERVER = "Windows 2000 Advanced Server";
    public static final String OS_TYPE_WINDOWS_XP = "Windows XP";
    public static final String OS_TYPE_WINDOWS_XP_PROFESSIONAL = "Windows XP Professional";
    public static final String OS_TYPE_WINDOWS_2003_SERVER = "Windows 2003 Server";

    /**
     * Set by every status setter that calls markRefresh, and cleared only by resetRefresh.
     */
    private boolean needRefresh;

    /**
     * Stored by setCategory from the primary data set. getCategory derives its answer anew on each
     * call and does not read this field.
     */
    private int category;
    private boolean snapcopyStarted;
    /**
     * Last change count a caller recorded with setPrevChangeCount. setDefaults starts it at -1,
     * meaning nothing has been recorded yet.
     */
    private int timemarkChangeCountPrev;

    private boolean timemarkStarted;
    /**
     * Cached primary data set. It is refreshed by addLocalDataSet, generateGeometry and both
     * traversals. getPDevSectionCount, addPDevSection1 and addDevRange read it directly, so they
     * need it to be non-null.
     */
    private XLocalDataSet pds = null;
    /**
     * Last time mark info reply. hasTimeMarkInstance answers false while it is null.
     */
    private GetTimeMarkInfoRes gtmi;
    private boolean gotClientConnectionInfo;
    private int seqNo;
    private int nextDataSetID;

    /**
     * Used size of a tape, or -1 while unknown.
     */
    private long tapeUsedSize = -1;
    /**
     * Physical tape library or drive status code. getPTapeLibStatusStr and getPTapeDriveStatusStr
     * map 1 to 5 to text, and any other value, including the initial -1, to the not-available
     * text.
     */
    private int tleStatus = -1;
    
    /**
     * Runtime status holder for mirror, replication, snapshot copy, time mark, NAS and tape
     * location state. refreshDNode replaces it whole on an ADD and updates it in place on an
     * UPDATE.
     */
    private DVirtualDev m_dvd;
    	
    /** Synchronization throughput */
    private int mirrorSyncThroughput;
    /** Mirrored virtual device synchronization status */ 
    private int mirrorSyncStatus = -3;
    /** Replicated virtual device synchronization throughput */
    private int replSyncThroughput;
    /** Server ID connection list */
    private Vector m_isvdConnectionList = null;
    
    /**
     * Synchronization percentage 
     */
    private long mirrorSyncPercentage;
	/** 
	 * Estimated Time of synchronization
	 */
	private long mirrorSyncEstimatedTime;
	
	/**
	 * Serial number of the tape drive or tape library
	 */
	private String serialNo = "";
	/**
	 * Element number inside library
	 */
	private int elementNo = -1;
	
	/**
	 * Logical number of the tape drive
	 */
	private int driveLogicalNo = -1;
	
	/** Virtual tape device status */
	private int vDriveStatus = -1;
	
	/** Virtual tape library status */
	private int vLibStatus = -1; 
	/**
	 * Identify if a tape is deleted
	 */
	private boolean isDeletedFlag = false; 
    
	/**
	 * Tape life time
	 */
	private int tapeTime2Del = -1;
	
	/**
	 * Tape Create Time
	 */
	private int tapeCreateTime = -1;
	/**
	 * VID of the parent library of the tape
	 */
	private int tapeParentLibVID = -1;
	
	/**
	 * Indicates whether this tape has compression enabled or not
	 */
	private boolean compressionEnabled = false;
	/**
	 * Shows how much logical data the tape has, excluding the metadata.
	 */
	private long actualDataOnTape = -1;
	/**
	 * Check if a tape database is healthy or not.
	 */
	private boolean m_databaseHealthy = true;
	/**
	 * 64K allocation size in MB
	 */
	private int allocationSize64k = -1;
	
    public XVirtualDev(){
        super();
    }

    /**
     * Builds a copy manager device: type 7, which isCopyManager tests, with one of two fixed
     * inquiry strings.
     */
    public XVirtualDev(String vendor) {
        super();
        type = 7;
        // The vendor must be non-null. Any value other than the one matched here, ignoring case,
        // gets the second inquiry string.
        if(vendor.equalsIgnoreCase("PATHLIGHT"))
            xinq = new XInquiryString("0c00000220000000PATHLGHTSAN Gateway     328e");
        else /*IPSTOR*/
            xinq = new XInquiryString("0c00000220000000FALCON  IPSTOR COPYMGR  v1.0");
        // Display name comes from the string table rather than from XML.
        name = XmlConfigStr.VirtualDev_CopyManager_text;
    }

    protected XVirtualDev(Node node, XNode parent) {
        super(node, parent);
    }

    public XVirtualDev(XMLNode node, XNode parent) {
        super(node,parent);
    }

    /**
     * With parseChildren false, traverseChildren uses such an instance only to read the ID of a
     * drive being updated or deleted, and then acts on the stored drive.
     */
    public XVirtualDev(XMLNode node, XNode parent, boolean parseChildren) {
        super(node,parent,parseChildren);
    }

    /**
     * Builds an unparsed device that carries only a category.
     */
    public XVirtualDev(int category) {
        super();
        this.category = category;
    }

    /**
     * Resets every field to its empty state: new vectors, a fresh geometry and inquiry string, a
     * newly generated guid, and type 24. Parsing and the add methods then append to these vectors.
     */
    protected void setDefaults(){
        xiiList = new Vector();
        xldsList = new Vector();
        xvtdList = new Vector();

        xtvds = null;
        xrds = null;
        xrad = null;
        xgeo = new XGeometry();
        xinq = new XInquiryString();
        xfs = null;

        // datasetGuid is copied from the freshly generated guid, so a new device's data set GUID
        // equals its own GUID until XML says otherwise.
        guid = XGuidFactory.generate();
        datasetGuid = guid;
        status = "";
        id = NO_ID;
        parentVID = NO_ID;
        snapshotGroupID = NO_SNAPSHOT_GROUP_ID;
        nextDataSetID = 2;
        seqNo = 1;
        isForeign = false;
        name = "";
        owner = "";
        // Category 1 is also what getCategory returns for a device with no primary data set.
        category = 1;
        gotClientConnectionInfo = false;
        rawDevice = "";
        timemarkEnabled = false;
        backupEnabled = false;
        snapshotEnabled = false;
        replicationEnabled = false;
        policyID = 0;
        sedPDGuid = "";
        vdSeqNo = 0;
        isLastVD = false;

        timemarkChangeCountPrev = -1;

        xssp = null;
        xtmp = null;
        xbp = null;
        xhzp = null;
        xpfp = null;
        lunType = 0;
        xuacl = null;
        // A fresh runtime holder means every mirror, replication and tape status starts at that
        // holder's defaults rather than at null.
        m_dvd = new DVirtualDev();

        qfsguid = "";
        qfstype = "";
        writePreAck = false;
        scsiType = 0;
        bmrEnabled = false;
        xBootEnabled = false;
        osType = "";
        comment = "";
        // Type 24 is the value write treats as its default and the one isTape tests for, so an
        // untyped new device counts as a tape.
        type = 24;
        isStub = false;

        m_isShredding = 0;
        m_percentageShredded = 0;
        m_shreddingStatus = 1;
        m_deleteAfterShred = 0;
        
        xtp = null;
        xtdp = null;
        xtlp = null;
    }

    /**
     * Applies the attributes of an incremental update. Keys and attrs arrive as separate arrays,
     * and only "id" is read from the keys. Names are compared ignoring case. An attribute absent
     * from the node leaves its field unchanged, so a partial update keeps the earlier values.
     */
    protected void populateAttributes(XMLNode xmlNode){
        // parse attributes
        for(int x=0; x< xmlNode.key.length; x++){
            // Names and values arrive as byte arrays. Names are decoded with the platform default
            // charset.
            String key = new String(xmlNode.key[x].name);
            byte[] value = xmlNode.key[x].value;
            if(key.equalsIgnoreCase("id")) {
                setID(getAttributeInt(value));
            }
        }

        for(int x=0; x< xmlNode.attr.length; x++){
            String key = new String(xmlNode.attr[x].name);
            byte[] value = xmlNode.attr[x].value;
            if(key.equalsIgnoreCase("name")) {
                setName(getAttributeString(value));
            } else if(key.equalsIgnoreCase("guid")) {
                setGuid(getAttributeString(value));
            } else if(key.equalsIgnoreCase("parentVID")) {
                setParentVID(getAttributeInt(value));
            } else if(key.equalsIgnoreCase("vdSeqNo")) {
                setVDSeqNo(getAttributeInt(value));
            } else if(key.equalsIgnoreCase("datasetGuid")) {
                setDatasetGuid(getAttributeString(value));
            } else if(key.equalsIgnoreCase("type")) {
                // The type name is converted to its numeric code by XmlUtil.resourceTypeToInt.
                setType(getAttributeString(value));
            } else if(key.equalsIgnoreCase("status")) {
                setStatus(getAttributeString(value));
            } else if(key.equalsIgnoreCase("isForeign")) {
                setIsForeign(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("owner")) {
                setOwner(getAttributeString(value));
            } else if(key.equalsIgnoreCase("snapshotGroupID")) {
                // snapshotGroupID goes through setGroupSnapshotID, which stores the same field
                // that setSnapshotGroupID does.
                setGroupSnapshotID(getAttributeInt(value));
            } else if(key.equalsIgnoreCase("policyID")) {
                setPolicyID(getAttributeInt(value));
            } else if(key.equalsIgnoreCase("rawDevice")) {
                setRawDevice(getAttributeString(value));
            } else if(key.equalsIgnoreCase("timemarkEnabled")) {
                setTimemarkEnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("backupEnabled")) {
                setBackupEnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("snapshotEnabled")) {
                setSnapshotEnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("cacheEnabled")) {
                setCacheEnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("replicationEnabled")) {
                setReplicationEnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("hotzoneEnabled")) {
                setHotZoneEnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("prefetchEnabled")) {
                setPrefetchEnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("lunType")) {
                setLunType(getAttributeInt(value));
            } else if(key.equalsIgnoreCase("sedPDGuid")) {
                setSEDPDGuid(getAttributeString(value));
            } else if(key.equalsIgnoreCase("qfsguid")) {
                setQFSGuid(getAttributeString(value));
            } else if(key.equalsIgnoreCase("qfstype")) {
                setQFSType(getAttributeString(value));
            } else if(key.equalsIgnoreCase("isLastVD")) {
                setIsLastVD(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("writePreAck")) {
                setWritePreAck(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("scsiType")) {
                setSCSIType(getAttributeInt(value));
            } else if(key.equalsIgnoreCase("bmrEnabled")) {
                setBMREnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("xBootEnabled")) {
                setXBootEnabled(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("osType")) {
                // setOSType keeps the previous value when the name is not one of its eight known
                // spellings.
                setOSType(getAttributeString(value));
            } else if(key.equalsIgnoreCase("comment")) {
                setComment(getAttributeString(value));
            } else if(key.equalsIgnoreCase("isStub")) {
                setIsStub(getAttributeBoolean(value));
            }
        }
    }
	
	/**
	 * Traverse the children of this XVirtualDevice
	 * @param node the XMLNode containing the children of this object
	 */
	@Override
	protected void traverseChildren(XMLNode node)
	{
		// Each sub-node carries a command. ADD builds a new child from the node, UPDATE patches
		// the existing child in place, and DELETE drops it. A command other than these three is
		// ignored.
		for(int i=0; i < node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];
			String  type 	= new String(subNode.objType);

			// Local data sets are a list keyed by ID. For UPDATE and DELETE, a throwaway instance
			// is first built without children just to read the ID, and the stored set with that ID
			// is then patched or removed. An ID with no stored set is ignored.
			if(type.equals("LocalDataSet"))
			{				
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add LocalDataSet");
					// addLocalDataSet drops a second primary silently, so an ADD for another
					// primary while one exists has no effect.
					addLocalDataSet(new XLocalDataSet(subNode, this) );
				}
				else
				{
					XLocalDataSet newLDS = new XLocalDataSet(subNode, this, false);
					XLocalDataSet oldLDS = getLocalDataSet(newLDS.getID());
					
					if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
					{
						if( oldLDS != null )
						{						
							Debug.out(5L, "XVDev ", " Update LocalDataSet");
							oldLDS.updateXNode(subNode);
						}
					}
					else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
					{
						if(oldLDS != null)
						{
							Debug.out(5L, "XVDev ", " Delete LocalDataSet");
							removeLocalDataSet(oldLDS);
						}
					}
				}
			}
			else if(type.equals("TimeViewDataSet"))
			{
				// Single-valued children follow one pattern: ADD replaces the field, DELETE sets
				// it to null, and UPDATE calls updateXNode on the current object, which therefore
				// has to exist from an earlier ADD or full load.
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add TimeViewDataSet");
					xtvds = new XTimeViewDataSet(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TimeViewDataSet");
					xtvds.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TimeViewDataSet");
					xtvds = null;
				}
			}
			else if(type.equals("RemoteDataSet"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add RemoteDataSet");
					xrds = new XRemoteDataSet(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update RemoteDataSet");
					xrds.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete RemoteDataSet");
					xrds = null;
				}
			}
			else if(type.equals("RemoteAccessedDisk"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add RemoteAccessedDisk");
					xrad = new XRemoteAccessedDisk(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update RemoteAccessedDisk");
					xrad.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete RemoteAccessedDisk");
					xrad = null;
				}
			}
			else if(type.equals("JFSFileSystem"))
			{
				// All the filesystem kinds below share the xfs field. An UPDATE patches whatever
				// filesystem is stored, whichever kind it is.
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add JFSFileSystem");
					xfs = new XJFSFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update JFSFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete JFSFileSystem");
					xfs = null;
				}
			}
			else if(type.equals("EXT2FileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add EXT2FileSystem");
					xfs = new XEXT2FileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update EXT2FileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete EXT2FileSystem");
					xfs = null;
				}
			}
			else if(type.equals("EXT3FileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add EXT3FileSystem");
					xfs = new XEXT3FileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update EXT3FileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete EXT3FileSystem");
					xfs = null;
				}
			}		
			else if(type.equals("QFSFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add QFSFileSystem");
					xfs = new XQFSFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update QFSFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete QFSFileSystem");
					xfs = null;
				}
			}	
			else if(type.equals("XFSFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add XFSFileSystem");
					xfs = new XXFSFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update XFSFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete XFSFileSystem");
					xfs = null;
				}
			}
			else if(type.equals("ReiserFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add ReiserFileSystem");
					xfs = new XReiserFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update ReiserFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete ReiserFileSystem");
					xfs = null;
				}
			}
			else if(type.equals("UFSSUNFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add UFSSUNFileSystem");
					xfs = new XUFSSUNFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update UFSSUNFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete UFSSUNFileSystem");
					xfs = null;
				}
			}
			else if(type.equals("VXFSFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add VXFSFileSystem");
					xfs = new XVXFSFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update VXFSFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete VXFSFileSystem");
					xfs = null;
				}
			}	
			else if(type.equals("InfoItem"))
			{
				// Info items have no ID, so the incoming item is always built first. DELETE
				// removes the first stored item whose name and value match it ignoring case, and
				// UPDATE changes nothing.
				XInfoItem newItem = new XInfoItem(subNode, this);

				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add InfoItem");	
					addInfoItem(newItem);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update InfoItem");
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{	
					// Does it exist? If not, ignore it.
					
					XInfoItem oldItem = getInfoItem(newItem.getName(), newItem.getValue());
					
					if( oldItem != null )
					{
						Debug.out(5L, "XVDev ", " Delete InfoItem");
						removeInfoItem(oldItem);	
					}
				}
			}
			else if(type.equals("Geometry"))
			{
				
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{	
					Debug.out(5L, "XVDev ", " Add Geometry");
					xgeo = new XGeometry(subNode,this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update Geometry");
					xgeo.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{	
					Debug.out(5L, "XVDev ", " Delete Geometry");
					xgeo = null;
				}
				
			}
			else if(type.equals("InquiryString"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add InquiryString");
					xinq = new XInquiryString(subNode,this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update InquiryString");
					xinq.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete InquiryString");
					xinq = null;
				}				
			}
			else if( type.equals("SnapshotPolicy"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add " + "SnapshotPolicy");
					xssp = new XSnapshotPolicy(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update " + "SnapshotPolicy");
					// An UPDATE that arrives before any snapshot policy exists is skipped.
					if (xssp != null)
						xssp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete " + "SnapshotPolicy");
					xssp = null;
				}
			}
			else if(type.equals("CacheProperty"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add CacheProperty");
					xcp = new XCacheProperty(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update CacheProperty");
					xcp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete CacheProperty");
					xcp = null;
				}
			}
			else if(type.equals("TimeMarkPolicy"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add TimeMarkPolicy");
					xtmp = new XTimeMarkPolicy(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TimeMarkPolicy");
					xtmp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TimeMarkPolicy");
					xtmp = null;
				}
			}
			else if(type.equals("BackupPolicy"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add BackupPolicy");
					xbp = new XBackupPolicy(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update BackupPolicy");
					xbp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete BackupPolicy");
					xbp = null;
				}
			}
			else if(type.equals("HotZonePolicy"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add HotZonePolicy");
					xhzp = new XHotZonePolicy(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update HotZonePolicy");
					xhzp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete HotZonePolicy");
					xhzp = null;
				}
			}
			else if(type.equals("PrefetchProperties"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add PrefetchProperties");
					xpfp = new XPrefetchProperties(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update PrefetchProperties");
					xpfp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete PrefetchProperties");
					xpfp = null;
				}
			}
			else if(type.equals("UserACL"))
			{				
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add UserACL");
					xuacl = new XUserACL(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update UserACL");
					// An UPDATE for an ACL that does not exist yet builds the ACL from the node,
					// just as an ADD would.
					if (xuacl == null)
						xuacl = new XUserACL(subNode, this);
					else
						xuacl.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete UserACL");
					xuacl = null;
				}
			}
			else if( type.equals("TapeProperties") )
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add TapeProperties");
					xtp = new XTapeProperties(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TapeProperties");
					xtp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TapeProperties");
					xtp = null;					
				}
			}
			else if( type.equals("TapeDriveProperties"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add TapeDriveProperties");
					xtdp = new XTapeDriveProperties(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TapeDriveProperties");
					xtdp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TapeDriveProperties");
					xtdp = null;
				}
			}
			else if( type.equals("TapeLibraryProperties"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add TapeLibraryProperties");
					xtlp = new XTapeLibraryProperties(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TapeLibraryProperties");
					xtlp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TapeLibraryProperties");
					xtlp = null;
				}
				
			}
			else if(type.equals("VirtualDev"))
			{
				// Child VirtualDev nodes are virtual tape drives of this device. The bridge's
				// logical resources supply the ID counter for new drives and the lookup for
				// updates and deletes.
				XSANBridge xsb = this.getSANBridge();
				
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev", " Add VirtualDev");
					XVirtualDev xvd = new XVirtualDev(subNode, this);
					
					// Keeps the bridge's next-ID counter above every ID the server hands out. For
					// example, a new drive with id 12 arriving while the counter is 10 moves the
					// counter to 13. An id below the counter leaves it alone.
					if(xsb.xlr != null  && xvd.id >= xsb.xlr.getNextVDevID() )
						xsb.xlr.setNextVDevID( xvd.id + 1);

					/* Virtual tape drives are added as children of this device */
					addVirtualTapeDrive(xvd);
				}
				else
				{
					XVirtualDev newVD = new XVirtualDev(subNode, this, false);
					// Updates and deletes find the old drive by ID across the whole bridge, not
					// only in this device's drive list. A delete then removes that object from
					// this list.
					XVirtualDev oldVD = xsb.xlr.getVirtualDev(newVD.getID());
	
					if( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
					{
						if( oldVD != null )
						{
							Debug.out(5L, "XVDev", " Update VirtualDev");	
							oldVD.updateXNode(subNode);
						}
					}
					else if( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
					{
						if(oldVD != null) 
						{
							Debug.out(5L, "XVDev", " Delete VirtualDev");
							removeVirtualTapeDrive(oldVD);
						}
					}
				}
			}
		}

		/* Set the category of the device by looking up the Primary Dataset */
		pds = getPrimaryDataSet();
		
		// With no primary data set, the stored category keeps whatever value it had before.
		if(pds != null)
			setCategory(pds.getCategory());
	}

	/**
	 * Populate the attributes for this XVirtualDev node
	 * @param node the DOM node
	 */
	@Override
	protected void populateAttributes( Node node)
	{
		// Full-load counterpart of the XMLNode version. Every attribute is read by name
		// unconditionally, so whatever the getNamedAttribute helpers return for a missing
		// attribute is what the field receives.
		setName( getNamedAttributeString( node, "name"));
		setPolicyID( getNamedAttributeInt( node, "policyID"));
	
		setID(getNamedAttributeInt(node, "id"));
		setParentVID(getNamedAttributeInt(node, "parentVID"));
		setGuid(getNamedAttributeString(node, "guid"));
		setDatasetGuid(getNamedAttributeString(node, "datasetGuid"));
		setType(getNamedAttributeString(node, "type"));
		setIsForeign( getNamedAttributeBoolean( node, "isForeign"));
		setOwner(getNamedAttributeString(node, "owner"));
		setGroupSnapshotID(getNamedAttributeInt(node, "snapshotGroupID"));
	
		setRawDevice(getNamedAttributeString(node, "rawDevice"));
		setTimemarkEnabled( getNamedAttributeBoolean( node, "timemarkEnabled"));
		setBackupEnabled( getNamedAttributeBoolean( node, "backupEnabled"));
		setSnapshotEnabled( getNamedAttributeBoolean( node, "snapshotEnabled"));
		setCacheEnabled( getNamedAttributeBoolean( node, "cacheEnabled"));
		setReplicationEnabled( getNamedAttributeBoolean( node, "replicationEnabled"));
		setHotZoneEnabled( getNamedAttributeBoolean( node, "hotzoneEnabled"));
		setPrefetchEnabled( getNamedAttributeBoolean( node, "prefetchEnabled"));
		setLunType( getNamedAttributeInt( node, "lunType"));
		setSEDPDGuid(getNamedAttributeString(node, "sedPDGuid"));
		setQFSGuid(getNamedAttributeString(node, "qfsguid"));
		setQFSType(getNamedAttributeString(node, "qfstype"));
		setVDSeqNo(getNamedAttributeInt(node, "vdSeqNo"));		
		setIsLastVD(getNamedAttributeBoolean(node, "isLastVD"));		
		setSCSIType(getNamedAttributeInt( node, "scsiType"));
		setWritePreAck(getNamedAttributeBoolean(node, "writePreAck"));
		setBMREnabled(getNamedAttributeBoolean(node, "bmrEnabled"));
		setXBootEnabled(getNamedAttributeBoolean(node, "xBootEnabled"));
		// An unrecognised OS name leaves the value from setDefaults in place.
		setOSType(getNamedAttributeString(node, "osType"));
		setComment(getNamedAttributeString(node, "comment"));
		setStatus(getNamedAttributeString(node, "status"));
		setIsStub(getNamedAttributeBoolean(node, "isStub"));
	}
	
	/**
	 * Full-load child parse with no commands: every recognised element is simply added or
	 * assigned. Only the data set list is reset first. Nested VirtualDev elements are not among
	 * the names handled here.
	 */
	protected void traverseChildren(Node node) {
		// The list is recreated so that addLocalDataSet's one-primary check starts from an empty
		// list.
		xldsList = new Vector();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			// Element names are compared exactly, unlike attribute names in the incremental path.
			// Text and whitespace nodes match no name and are skipped.
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("LocalDataSet")) {
				XLocalDataSet xlds = new XLocalDataSet(subNode, this);
				//This is for multiple local dataset
				addLocalDataSet(xlds);
			} else if (nodeName.equals("TimeViewDataSet")) {
				xtvds = new XTimeViewDataSet(subNode, this);
			} else if (nodeName.equals("RemoteDataSet")){
				xrds = new XRemoteDataSet(subNode, this);
			} else if (nodeName.equals("RemoteAccessedDisk")){
				xrad = new XRemoteAccessedDisk(subNode, this);
			} else if (nodeName.equals("JFSFileSystem")) {
				xfs = new XJFSFileSystem(subNode, this);
			} else if (nodeName.equals("EXT2FileSystem")){ 
				xfs = new XEXT2FileSystem(subNode, this);
			} else if (nodeName.equals("EXT3FileSystem")){ 
				xfs = new XEXT3FileSystem(subNode, this);
			} else if (nodeName.equals("XFSFileSystem")){ 
				xfs = new XXFSFileSystem(subNode, this);
			} else if (nodeName.equals("QFSFileSystem")){ 
				xfs = new XQFSFileSystem(subNode, this);
			} else if (nodeName.equals("ReiserFileSystem")){ 
				xfs = new XReiserFileSystem(subNode, this);
			} else if (nodeName.equals("UFSSUNFileSystem")){ 
				xfs = new XUFSSUNFileSystem(subNode, this);
			} else if (nodeName.equals("VXFSFileSystem")){ 
				xfs = new XVXFSFileSystem(subNode, this);
			} else if(nodeName.equals("InfoItem")){
				addInfoItem(new XInfoItem(subNode, this));
			} else if (nodeName.equals("Geometry")) {
				xgeo = new XGeometry(subNode, this);
			} else if (nodeName.equals("InquiryString")) {
				xinq = new XInquiryString(subNode, this);
			} else if (nodeName.equals("SnapshotPolicy")) {
				xssp = new XSnapshotPolicy(subNode, this);
			} else if (nodeName.equals("CacheProperty")) {
				xcp = new XCacheProperty(subNode, this);
			} else if (nodeName.equals("TimeMarkPolicy")) {
				xtmp = new XTimeMarkPolicy(subNode, this);
			} else if (nodeName.equals("BackupPolicy")) {
				xbp = new XBackupPolicy(subNode, this);
			} else if (nodeName.equals("HotZonePolicy")) {
				xhzp = new XHotZonePolicy(subNode, this);
			} else if (nodeName.equals("PrefetchProperties")) {
				xpfp = new XPrefetchProperties(subNode, this);
			} else if (nodeName.equals("UserACL")) {
				xuacl = new XUserACL(subNode, this);
			} else if (nodeName.equals("TapeProperties")) {
				xtp = new XTapeProperties(subNode, this);
			} else if (nodeName.equals("TapeLibraryProperties")) {
				xtlp = new XTapeLibraryProperties(subNode, this);
			} else if (nodeName.equals("TapeDriveProperties")) {
				xtdp = new XTapeDriveProperties(subNode, this);
			}
		}
		// Category follows the primary data set found after loading. With none, the category stays
		// unchanged.
		pds = getPrimaryDataSet();
		if (pds != null) {
			setCategory(pds.getCategory());
		}
	}

	/**
	 * Writes the opening tag with attributes, then the children, then the closing tag. An
	 * IOException is rethrown unchecked, so the caller learns that the writer may hold a partial
	 * element.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<VirtualDev");
			// -1 for id and parentVID, and 0 for snapshotGroupID and lunType, are passed as each
			// attribute's default, the same way the type default below is.
			writeAttribute(w, "id", id, -1);
			writeAttribute(w, "parentVID", parentVID, -1);
			writeAttribute(w, "name", name);
			writeAttribute(w, "policyID", policyID);
			writeAttribute(w, "guid", guid);
			writeAttribute(w, "datasetGuid", datasetGuid);
			// status is emitted only when a bridge is reachable and reports support for it, so a
			// detached device writes no status at all.
			XSANBridge xsb = getSANBridge();
			if(xsb != null && xsb.supportVirtualDevStatus()){
				writeAttribute(w, "status", status);
			}
			// resource type 24 is the default that is not written out
			writeAttribute(w, "type", XmlUtil.resourceTypeToString(type),
					XmlUtil.resourceTypeToString(24));
			writeAttribute(w, "snapshotGroupID", snapshotGroupID, 0);
			writeAttribute(w, "backupEnabled", backupEnabled);
			writeAttribute(w, "rawDevice", rawDevice);
			writeAttribute(w, "timemarkEnabled", timemarkEnabled);
			writeAttribute(w, "snapshotEnabled", snapshotEnabled);
			writeAttribute(w, "replicationEnabled", replicationEnabled);
			writeAttribute(w, "cacheEnabled", cacheEnabled);
			writeAttribute(w, "hotzoneEnabled", hotzoneEnabled);
			writeAttribute(w, "prefetchEnabled", prefetchEnabled);
			writeAttribute(w, "lunType", lunType, 0);
			writeAttribute(w, "sedPDGuid", sedPDGuid);
			writeAttribute(w, "qfsguid", qfsguid);
			writeAttribute(w, "qfstype", qfstype);
			writeAttribute(w, "vdSeqNo", vdSeqNo);
			writeAttribute(w, "isLastVD", isLastVD);
			writeAttribute(w, "writePreAck", writePreAck);
			writeAttribute(w, "scsiType", scsiType);
			writeAttribute(w, "bmrEnabled", bmrEnabled);
			writeAttribute(w, "xBootEnabled", xBootEnabled);
			writeAttribute(w, "osType", osType);
			writeAttribute(w, "comment", comment);
			writeAttribute(w, "isStub", isStub);
			// Base-class attributes go last, just before '>' closes the opening tag.
			writeBaseAttributes(w);
			w.write(">\n");
			// Children are written one indent level deeper, between the opening and closing tags.
			writeChildren(w, indent+1);
			writeIndent(w, indent);
			w.write("</VirtualDev>\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes the child elements of this virtual device.
	 * @param w
	 * @param indent
	 */
	protected void writeChildren(Writer w, int indent) {
		// The order is fixed: data sets, time view, remote accessed disk, remote data set,
		// filesystem, policies and properties, tape properties, geometry, inquiry string, child
		// drives, then info items. Null children are skipped.
		if (xldsList != null) {
			for (int i = 0; i < xldsList.size(); i++)
				((XLocalDataSet) xldsList.elementAt(i)).write(w, indent);
		}
		if (xtvds != null) {
			xtvds.write(w, indent);
		}
		if (xrad != null) {
			xrad.write(w, indent);
		}
		if (xrds != null) {
			xrds.write(w, indent);
		}
		if (xfs != null) {
			xfs.write(w, indent);
		}
		if (xssp != null) {
			xssp.write(w, indent);
		}
		if (xcp != null) {
			xcp.write(w, indent);
		}
		if (xtmp != null) {
			xtmp.write(w, indent);
		}
		if (xbp != null) {
			xbp.write(w, indent);
		}
		if (xhzp != null) {
			xhzp.write(w, indent);
		}
		if (xpfp != null) {
			xpfp.write(w, indent);
		}
		if (xuacl != null) {
			xuacl.write(w, indent);
		}
		if (xtp != null) {
			xtp.write(w, indent);
		}
		if (xtdp != null) {
			xtdp.write(w, indent);
		}
		if (xtlp != null) {
			xtlp.write(w, indent);
		}
		
		if (xgeo != null) {
			xgeo.write(w, indent);
		}
		if (xinq != null) {
			// The inquiry string is regenerated from the current data sets and bridge before
			// writing, so the written value is what the device derives now, not what was read in.
			generateInquiryString(getSANBridge());
			xinq.write(w, indent);
		}
		// Each child drive writes its own complete VirtualDev element, nested inside this one.
		for (int i=0; i<xvtdList.size(); i++)
			((XVirtualDev) xvtdList.elementAt(i)).write(w, indent);
		
		if (xiiList != null) {
			for (int i = 0; i < xiiList.size(); i++)
				((XInfoItem) xiiList.elementAt(i)).write(w, indent);
		}
	}

	/**
	 * @return Returns the parentVID.
	 */
	public final int getParentVID() {
		return parentVID;
	}
	/**
	 * @param pvid The parentVID to set.
	 */
	public final void setParentVID(int pvid) {
		this.parentVID = pvid;
	}
	/**
	 * @return Returns the guid.
	 */
	public final String getGuid() {
		return guid;
	}
	/**
	 * @param guid The guid to set.
	 */
	public final void setGuid(String guid) {
		this.guid = guid;
	}
	/**
	 * @return Returns the dataset GUID.
	 */
	public final String getDatasetGuid() {
		return datasetGuid;
	}
	/**
	 * @param guid The dataset GUID.
	 */
	public final void setDatasetGuid(String guid) {
		this.datasetGuid = guid;
	}
	
	public final String getStatus() {
		return status;
	}
	
	public final void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * @return Returns the qfsguid.
	 */
	public final String getQFSGuid() {
		return qfsguid;
	}
	/**
	 * @param guid The qfsguid to set.
	 */
	public final void setQFSGuid(String guid) {
		this.qfsguid = guid;
	}
	/**
	 * @return Returns the qfstype.
	 */
	public final String getQFSType() {
		return qfstype;
	}
	/**
	 * @param type The qfstype to set.
	 */
	public final void setQFSType(String type) {
		this.qfstype = type;
	}
	/**
	 * @return Returns the owner.
	 */
	public final String getOwner() {
		return owner;
	}
	/**
	 * @param owner The owner to set.
	 */
	public final void setOwner(String owner) {
		this.owner = owner;
	}

	public final void setPolicyID(int policyID){
		this.policyID = policyID;
	}
	
	public final int getPolicyID(){
		return policyID;
	}
	
	public final void setCategory(int category) {
		this.category = category;
	}
	
	/**
	 * Category is derived on every call. Time views give 1 and virtual tape drives and libraries
	 * give 2. Devices without a primary data set give 1, and tape or medium-changer inquiry
	 * strings give 2. Otherwise the primary set's category is used, with 5 folded to 1; for
	 * example, a disk whose primary set reports 5 yields 1.
	 */
	public final int getCategory() {
		if(isTimeViewDevice()){
			return 1;
		}
		else if(isVirtualTapeDrive() || isVirtualTapeLibrary()){
			return 2;
		}
		else{
			XLocalDataSet lds = getPrimaryDataSet();
			if(lds==null){ //Not mapped to a client
				return 1;
			}
			
			// This local reads the same inquiry string as the field, but through the overridable
			// getter.
			XInquiryString xinq = getInquiryString();
			if(xinq.isTapeDrive() || xinq.isMediumChanger()){
				return 2;
			}
			
			int category = lds.getCategory();
			// category 5 is reported as category 1
			if (category == 5) {
				category = 1;
			}
			return category;
		}
	}
			
	/**
	 * @param type The type to set.
	 */
	public final void setType(int type) {
		this.type = type;
	}
	/**
	 * @param typeStr The type to set.
	 */
	public final void setType(String typeStr) {
		// The name is mapped to its numeric code by XmlUtil, the inverse of the mapping write
		// uses.
		this.type = XmlUtil.resourceTypeToInt(typeStr);
	}
	/**
	 * @return Returns the type.
	 */
	public final int getType() {
		return type;
	}
	
	public final boolean isTLE(){
		// Type 23, the same test isTLERepository makes.
		return (type == 23);
	}
	
	public final boolean isReplica(){
		// Four replica kinds: 3 SAN, 4 NAS, 30 BMR and 31 TAPE, as the isXReplica predicates name
		// them.
		return (type == 3) || 
			(type == 4) ||
			   type == 30 ||
			   type == 31 ;
	}
	
	/**
	 * @return Returns the rawDevice.
	 */
	public final String getRawDevice() {
		return rawDevice;
	}
	/**
	 * @param rawDevice The raw device to set.
	 */
	public final void setRawDevice(String rawDevice) {
		this.rawDevice = rawDevice;
	}

	public final boolean isRawDeviceNameSet() {
		// Null and the empty string both mean no raw device name.
		return (rawDevice != null && !rawDevice.equals(""));
	}

	/**
	 * @param b
	 *            The timemarkEnabled to set.
	 */
	public final void setTimemarkEnabled(boolean b) {
		timemarkEnabled = b;
	}
	/**
	 * @return Returns the timemarkEnabled.
	 */
	public final boolean isTimemarkEnabled() {		
		// For any pool member, this is true when this drive or any drive sharing its qfsguid has
		// the flag set. For example, a metadrive with false and one data drive with true reports
		// true. Other devices return their own flag.
		if(isQFSDrive()){
			if(timemarkEnabled){
				return timemarkEnabled;
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.timemarkEnabled){
						return true;
					}
				}
			}
		}
		return timemarkEnabled;
	}
	
	public final boolean getTimemarkEnabled() {		
		return isTimemarkEnabled();
	}
	
	public final void setBackupEnabled(boolean b) {
		backupEnabled = b;
	}
	
	public final boolean getBackupEnabled() {
		return isBackupEnabled();
	}
	
	/**
	 * Complete means both enabled and a policy attached. For a pool member, every drive must have
	 * both. A pool whose drive list is empty or cannot be fetched counts as incomplete.
	 */
	public final boolean isBackupComplete() {
		if(isQFSDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.backupEnabled && xvdDrive.xbp!=null){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return backupEnabled && xbp!=null;
	}
	/**
	 * @return Returns the backupEnabled.
	 */
	public final boolean isBackupEnabled() {
		// Same widening as isTimemarkEnabled: one enabled drive anywhere in the pool makes the
		// answer true.
		if(isQFSDrive()){
			if(backupEnabled){
				return backupEnabled;
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.backupEnabled){
						return true;
					}
				}
			}
		}
		return backupEnabled;
	}
	
	/**
	 * @param b
	 *            The snapshotEnabled to set.
	 */
	public final void setSnapshotEnabled(boolean b) {
		snapshotEnabled = b;
	}
	/**
	 * @return Returns whether the snapshot setup is complete.
	 */
	public final boolean isSnapshotComplete() {
		// Unlike backup and timemark, snapshot widening applies only to the pool's parent drive. A
		// meta or data drive reports only its own flag and policy.
		if(isQFSParentDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.snapshotEnabled && xvdDrive.xssp!=null){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return snapshotEnabled && xssp!=null;
	}
	/**
	 * @return Returns the snapshotEnabled.
	 */
	public final boolean isSnapshotEnabled() {
		// Parent drive only: any pool drive with the flag set makes the parent report it enabled.
		if(isQFSParentDrive()){
			if(snapshotEnabled){
				return snapshotEnabled;
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.snapshotEnabled){
						return true;
					}
				}
			}
		}
		return snapshotEnabled;		
	}
	/**
	 * @param b The cacheEnabled to set.
	 */
	public final void setCacheEnabled(boolean b) {
		cacheEnabled = b;
	}
	
	/**
	 * Counts only the cache flag, not the presence of a cache property. For example, 3 of 4 pool
	 * drives enabled gives false.
	 */
	public final boolean isCacheComplete() {
		if(isQFSParentDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.cacheEnabled){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return cacheEnabled;
	}
	
	/**
	 * True only when this device is in a snapshot group that can be resolved and that group has
	 * cache enabled.
	 */
	public final boolean isGroupCacheEnabled(){
		if(isInSnapshotGroup()){
			XSnapshotGroup xsg = getSnapshotGroup();
			if(xsg != null){
				return xsg.isCacheEnabled();
			}
		}
		return false;
	}
	
	/**
	 * @return Returns the cacheEnabled.
	 */
	public final boolean isCacheEnabled() {
		// For a parent drive whose own flag is clear, this returns isCacheComplete. Every pool
		// drive must then be enabled, which is stricter than the any-drive rule the other enabled
		// accessors use.
		if(isQFSParentDrive()){
			if(cacheEnabled){
				return cacheEnabled;
			}
			return isCacheComplete();
		}
		return cacheEnabled; 
	}

	/**
	 * @param b The hotzoneEnabled to set.
	 */
	public final void setHotZoneEnabled(boolean b) {
		hotzoneEnabled = b;
	}

	// The LUN type (AS400 disk model) the device is presented as; 0 for none.
	public final void setLunType(int type) {
		lunType = type;
	}

	public final int getLunType() {
		return lunType;
	}

	public final void setPrefetchEnabled(boolean b) {
		prefetchEnabled = b;
	}

	public final boolean isPrefetchEnabled() {
		return prefetchEnabled;
	}

	public final XPrefetchProperties getPrefetchProperties() {
		return xpfp;
	}

	public final void setPrefetchProperties(XPrefetchProperties xpfp) {
		// Attaching reparents the object so that it sits under this device. Passing null just
		// drops the current one. The other property setters below follow the same pattern.
		if (xpfp != null)
			xpfp.parent = this;
		this.xpfp = xpfp;
	}
	/**
	 * @return Returns whether the hot zone setup is complete.
	 */
	public final boolean isHotZoneComplete() {
		// Complete means the flag is set and a hot zone policy is attached. For a parent drive,
		// every pool drive must meet both.
		if(isQFSParentDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.hotzoneEnabled && xvdDrive.xhzp!=null){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return hotzoneEnabled && xhzp!=null;
	}
	
	/**
	 * @return Returns the hotzoneEnabled.
	 */
	public final boolean isHotZoneEnabled() {
		// Parent drive only: one pool drive with hot zone enabled makes the parent report enabled.
		if(isQFSParentDrive()){
			if(hotzoneEnabled){
				return hotzoneEnabled;
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.hotzoneEnabled){
						return true;
					}
				}
			}	
		}
		return hotzoneEnabled;
	}
	
	/**
	 * @param b The replicationEnabled to set.
	 */
	public final void setReplicationEnabled(boolean b) {
		replicationEnabled = b;
	}
	
	/**
	 * @return Returns whether the replication setup is complete.
	 */
	public final boolean isReplicationComplete() {
		// Complete means enabled with a remote data set present. For any pool member, all of the
		// pool's drives must meet both.
		if(isQFSDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.replicationEnabled && xvdDrive.xrds!=null){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return replicationEnabled && xrds!=null;
	}
	
	/**
	 * @return Returns the replicationEnabled.
	 */
	public final boolean isReplicationEnabled() {
		// The flag counts only when something backs it: this device is a replica or has a remote
		// data set. For a pool member, any drive passing that same test makes the answer true.
		if(isQFSDrive()){
			if(replicationEnabled){
				return replicationEnabled && (isReplica() || xrds!=null);
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.replicationEnabled && (xvdDrive.isReplica()||xvdDrive.getRemoteDataSet()!=null)){
						return true;
					}
				}
			}
		}
		return replicationEnabled && (isReplica() || xrds!=null);
	}
	
	public final boolean isRemoteCopyEnabled(){
		// Remote copy is the replication kind whose remote data set reports type 2.
		return (replicationEnabled && getRemoteDataSet()!=null && (getRemoteDataSet().getType()==2));
	}
	
	public final void setSEDPDGuid(String b) {
		if(b==null){
			b="";
		}
		sedPDGuid = b;
	}
	
	public final String getSEDPDGuid() {
		return sedPDGuid;
	}
	
	public final boolean hasSEDPDGuid() {
		return (sedPDGuid!=null && sedPDGuid.length()>0);
	}
	
	/**
	 * Resolves the snapshot resource by the vid in the snapshot policy. Returns null when there is
	 * no policy, no bridge, or no device with that vid. getSnapshotResource is the same lookup.
	 */
	public final XVirtualDev getTimeMarkVirtualDev(){
		if( xssp == null ){
			return null;
		}
		XSANBridge xsb = getSANBridge();
        if( xsb == null )
                return null;
        return xsb.getVirtualDev(xssp.getVid());
	}
	
	/**
	 * Same lookup as the snapshot resource, keyed by the cache property's vid.
	 */
	public final XVirtualDev getCacheResource(){
		if( xcp == null ){
			return null;
		}
		XSANBridge xsb = getSANBridge();
        if( xsb == null )
                return null;
        return xsb.getVirtualDev(xcp.getVid());
	}
	
	/**
	 * Same lookup keyed by the hot zone policy's vid.
	 */
	public final XVirtualDev getHotZoneResource(){
		if( xhzp == null ){
			return null;
		}
		XSANBridge xsb = getSANBridge();
        if( xsb == null )
                return null;
        return xsb.getVirtualDev(xhzp.getVid());
	}
	
	public final XVirtualDev getSnapshotResource(){
		return getTimeMarkVirtualDev();
	}
	
	public final XSnapshotPolicy getSnapshotPolicy() {
		return xssp;
	}
	
	public final XCacheProperty getCacheProperty() {
		return xcp;
	}
	
	public final XHotZonePolicy getHotZonePolicy() {
		return xhzp;
	}
	
	public final void setSnapshotPolicy(XSnapshotPolicy xssp) {
		if (xssp != null)
			xssp.parent = this;
		this.xssp = xssp;
	}
	
	public final void setCacheProperty(XCacheProperty xcp) {
		if (xcp != null)
			xcp.parent = this;
		this.xcp = xcp;
	}
	
	public final void setHotZonePolicy(XHotZonePolicy xhzp) {
		if (xhzp != null)
			xhzp.parent = this;
		this.xhzp = xhzp;
	}
	
	public final void setTapeProperties(XTapeProperties xtp) {
		if (xtp != null)
			xtp.parent = this;
		this.xtp = xtp;
	}
	
	public final XTapeProperties getTapeProperties() {
		return xtp;
	}

	public final void setTapeLibraryProperties(XTapeLibraryProperties xtlp) {
		if (xtlp != null)
			xtlp.parent = this;
		this.xtlp = xtlp;
	}

	public final XTapeLibraryProperties getTapeLibraryProperties() {
		return xtlp;
	}

	public final void setTapeDriveProperties(XTapeDriveProperties xtdp) {
		if (xtdp != null)
			xtdp.parent = this;
		this.xtdp = xtdp;
	}
	
	public final XTapeDriveProperties getTapeDriveProperties() {
		return xtdp;
	}
	
	public final XTimeMarkPolicy getTimeMarkPolicy() {
		return xtmp;
	}
	
	public final void setTimeMarkPolicy(XTimeMarkPolicy xtmp) {		
		if (xtmp != null)
			xtmp.parent = this;
		this.xtmp = xtmp;
	}
	
	public final XBackupPolicy getBackupPolicy() {
		return xbp;
	}
	
	public final void setBackupPolicy(XBackupPolicy xbp) {
		if (xbp != null)
			xbp.parent = this;
		this.xbp = xbp;
	}
	
	public final void setUserACL(XUserACL xuacl){
		if(xuacl != null)
			xuacl.parent = this;
		this.xuacl = xuacl;
	}
	
	public final XUserACL getUserACL(){
		return xuacl;
	}
	
	public final boolean isUserInACL(String userName){
		// Null when no ACL exists, so a device without an ACL contains no users.
		return (xuacl == null) ? false : ((xuacl.getUser(userName) != null) ? true : false);
	}

	/**
	 * Creates an empty ACL on first use, then adds the name only if it is not already present. It
	 * returns false for a duplicate, so calling it twice with the same name adds the user once.
	 */
	public final boolean addUser(String userName){
		//check if this user exist
		if(xuacl == null){
			xuacl = new XUserACL();
			xuacl.setParent(this);
		}
		if(!xuacl.doesUserNameExist(userName)){
			XUser xuser = new XUser();
			xuser.setName(userName);
			xuacl.addUser(xuser);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false when there is no ACL or the user is not in it. Only one matching user is
	 * removed.
	 */
	public final boolean deleteUser(String userName){
		if(xuacl != null){
			XUser xuser = xuacl.getUser(userName);
			if(xuser != null){
				xuacl.removeUser(xuser);
				return true;
			}
		}
		return false;
	}

    public final void setIsForeign(boolean b) {
        isForeign = b;
    }

    public final boolean getIsForeign() {
        return isForeign;
    }

    public final boolean isForeign() {
        return getIsForeign();
    }

    public final void setWritePreAck(boolean b) {
        writePreAck = b;
    }

    public final boolean getWritePreAck() {
        return writePreAck;
    }

    public final void setSCSIType(int type) {
        scsiType = type;
    }

    public final int getSCSIType() {
        return scsiType;
    }

    public final void setBMREnabled(boolean enabled) {
        bmrEnabled = enabled;
    }

    public final boolean getBMREnabled() {
        return bmrEnabled;
    }

    /**
     * True when this device is the bridge's quorum repository.
     */
    public final boolean isQuorumRepository() {
        XSANBridge xsb = getSANBridge();
        // Identity comparison: true only when this exact object is the one the bridge holds as its
        // quorum repository.
        return xsb != null && xsb.getQuorumRepository() == this;
    }

    /**
     * A disk flagged for BMR or xBoot use is a boot disk.
     */
    public final boolean isBootDisk() {
        return getBMREnabled() || getXBootEnabled();
    }

    /**
     * True when the replication policy of the remote data set is suspended.
     */
    public final boolean isReplicationSuspended() {
        // False unless a remote data set with a replication policy exists.
        XRemoteDataSet rds = getRemoteDataSet();
        if (rds == null || rds.getReplicationPolicy() == null)
            return false;
        return rds.getReplicationPolicy().getSuspended();
    }

    public final void setXBootEnabled(boolean enabled) {
        xBootEnabled = enabled;
    }

    public final boolean getXBootEnabled() {
        return xBootEnabled;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getComment() {
        return comment;
    }

    public final void setOSType(String osType) {
        // Normalises capitalisation to one of the eight fixed spellings. Any capitalisation of a
        // known name becomes its constant spelling, and any other name leaves the previous value
        // in place. The argument must be non-null.
        if (osType.equalsIgnoreCase("Linux"))
            this.osType = "Linux";
        else if (osType.equalsIgnoreCase("Solaris"))
            this.osType = "Solaris";
        else if (osType.equalsIgnoreCase("Windows 2000 Professional"))
            this.osType = "Windows 2000 Professional";
        else if (osType.equalsIgnoreCase("Windows 2000 Server"))
            this.osType = "Windows 2000 Server";
        else if (osType.equalsIgnoreCase("Windows 2000 Advanced Server"))
            this.osType = "Windows 2000 Advanced Server";
        else if (osType.equalsIgnoreCase("Windows XP"))
            this.osType = "Windows XP";
        else if (osType.equalsIgnoreCase("Windows XP Professional"))
            this.osType = "Windows XP Professional";
        else if (osType.equalsIgnoreCase("Windows 2003 Server"))
            this.osType = "Windows 2003 Server";
    }

    public final String getOSType() {
        return osType;
    }

    public final boolean hasReplica() {
        // isReplicationEnabled may already be true through a pool drive, so the extra check on
        // this device's own remote data set makes the answer per device.
        return (isReplicationEnabled() && xrds != null);
    }

    /**
     * Return the raw disk device.
     */
    public final String getRawDeviceName() {
        return getRawDevice();
    }

    public final boolean isCopyManager() {
        // Type 7 is the value the copy manager constructor sets.
        return (type == 7);
    }

    /**
     * Each section of every primary data set (type 1) must resolve by GUID to a usable alias that
     * is online. No bridge gives false, while a device with no sections gives true.
     */
    public final boolean areAllPrimaryPhysicalDevicesOnline() {
        XSANBridge xsb = getSANBridge();
        if (xsb == null)
            return false;

        for (Enumeration enumPDS = enumAllPrimaryPDevSections(); enumPDS.hasMoreElements();) {
            XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
            XPhysicalDev xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());
            if (xpd == null)
                return false;

            if (!xpd.isDeviceOnline())
                return false;
        }

        return true;
    }

    /**
     * Same check over the sections of mirror data sets (type 2).
     */
    public final boolean areAllMirrorPhysicalDevicesOnline() {
        XSANBridge xsb = getSANBridge();
        if (xsb == null)
            return false;

        for (Enumeration enumPDS = enumAllMirrorPDevSections(); enumPDS.hasMoreElements();) {
            XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
            XPhysicalDev xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());
            if (xpd == null)
                return false;

            if (!xpd.isDeviceOnline())
                return false;
        }

        return true;
    }

    /**
     * Same check over every section of every data set, whatever its type.
     */
    public final boolean areAllPhysicalDevicesOnline() {
        XSANBridge xsb = getSANBridge();
        if (xsb == null)
            return false;

        for (Enumeration enumPDS = enumAllPDevSections(); enumPDS.hasMoreElements();) {
            XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
            XPhysicalDev xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());
            if (xpd == null)
                return false;

            if (!xpd.isDeviceOnline())
                return false;
        }

        return true;
    }

    public final int getPDevSectionCount() {
        // Reads the cached primary set rather than rescanning the list.
        return pds.getPDevSectionCount();
    }

    /**
     * Both enumerators expose the live data set list, so they see later adds and removes.
     */
    public final Enumeration enumDataSets() {
        return xldsList.elements();
    }

    public final Enumeration enumLocalDataSets() {
        return xldsList.elements();
    }

    /**
     * Collects into a new vector the umap segment of each data set that has one. Sets without a
     * segment contribute nothing.
     */
    public final Enumeration enumUmapSegments() {
        Vector xusList = new Vector();
        for (int i=0; i<xldsList.size(); i++) {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            XUmapSegment xus = xlds.getUmapSegment();
            if (xus != null)
                xusList.add(xus);
        }

        return xusList.elements();
    }

    public final XUmapSegment getPrimaryUmapSegment() {
        XLocalDataSet lds = getPrimaryDataSet();
        if (lds == null)
            return null;

        return lds.getUmapSegment();
    }

    public final XUmapSegment getMirrorUmapSegment() {
        XLocalDataSet lds = getMirrorDataSet();
        if (lds == null)
            return null;

        return lds.getUmapSegment();
    }

    public final void addPDevSection1(XPDevSection xpds) {
        pds.addPDevSection(xpds);
    }

    /**
     * The long argument is compared against each set's ID in list order, and the first match wins.
     */
    public final XLocalDataSet getLocalDataSet(long id) {
        for (Enumeration enumLDS = enumLocalDataSets(); enumLDS.hasMoreElements();) {
            XLocalDataSet xlds = (XLocalDataSet) enumLDS.nextElement();
            if (xlds.getID() == id)
                return xlds;
        }

        return null;
    }

    public final void removeLocalDataSet(XLocalDataSet xds) {
        // Only the list changes. The cached pds field is left as is, while getPrimaryDataSet
        // rescans the list.
        xldsList.removeElement(xds);
    }

    /**
     * Keeps at most one primary: a second primary is dropped silently. When a primary is accepted
     * it becomes pds and the geometry is rebuilt from its sections, so the geometry follows the
     * latest primary.
     */
    public final void addLocalDataSet(XLocalDataSet xds) {
        boolean hasPrimary = (getPrimaryDataSet() != null);
        if (hasPrimary && (xds.isPrimary()))
            return;

        xds.parent = this;
        xldsList.addElement(xds);
        if (xds.isPrimary()) {
            pds = xds;
            generateGeometry();
        }
    }

    public final void addDevRange(DevRange drange) {
        // Appends the range as a new section of the cached primary set, which must already exist.
        pds.addPDevSection(new XPDevSection(drange));
    }

    /**
     * Picks status text in priority order. A physical tape device under the emulation first
     * reports its repository's offline or incomplete state. Otherwise an online device that is
     * incomplete gives the incomplete reason, an offline one gives incomplete-with-reason or
     * offline, and everything else reads online.
     */
    public final String getOnlineStatusString() {
        if (isTLEPhysicalTapeLibrary() || isTLEPhysicalTapeDrive()) {
            XSANBridge xsb = getSANBridge();
            if (xsb != null) {
                XVirtualDev xvdb = xsb.getTLERepository();
                if (xvdb != null) {
                    if (xvdb.isOffline()) {
                        return XmlConfigStr.XVirtualDev_TLERepository + XmlConfigStr.XVirtualDev_Offline;
                    } else if (xvdb.isIncomplete()) {
                        return XmlConfigStr.XVirtualDev_TLERepository + XmlConfigStr.XVirtualDev_Incomplete + " ("
                                + xvdb.getIncompleteReason() + ")";
                    }
                }
            }
        }

        // Size 0 skips both checks below, so an empty device reaches the online text.
        if (isIncomplete() && (getSize() != 0 && isOnline())) {
            return XmlConfigStr.XVirtualDev_Incomplete + " (" + getIncompleteReason() + ")";
        }

        if (!isOnline() && (getSize() != 0))
            return isIncomplete() ?
                XmlConfigStr.XVirtualDev_Incomplete + " (" + getIncompleteReason() + ")" :
                XmlConfigStr.XVirtualDev_Offline;

        return XmlConfigStr.XVirtualDev_Online;
    }

    public final int getID() {
        return id;
    }

    public final void setID(int i) {
        id = i;
    }

    public final int getGroupSnapshotID() {
        return snapshotGroupID;
    }

    public final boolean inSnapshotGroup() {
        // Any ID above zero means membership, so 0 and negatives both read as ungrouped.
        return (snapshotGroupID > 0);
    }

    public final int getSnapshotGroupID() {
        return snapshotGroupID;
    }

    public final boolean isInPublicSnapshotGroup() {
        if (inSnapshotGroup()) {
            XSnapshotGroup xsg = getSnapshotGroup();
            if (xsg != null)
                return !xsg.isPrivateGroup();
        }

        return false;
    }

    /**
     * The name is looked up by this device's ID rather than by its group ID.
     */
    public final String getSnapshotGroupName() {
        if (!inSnapshotGroup())
            return XmlConfigStr.Value_NA;

        XSANBridge xsb = getSANBridge();
        if (xsb == null)
            return XmlConfigStr.Value_NA;

        return xsb.getSnapshotGroupNameByVID(getID());
    }

    /**
     * Two names for one setter. Both write snapshotGroupID.
     */
    public final void setGroupSnapshotID(int i) {
        snapshotGroupID = i;
    }

    public final void setSnapshotGroupID(int i) {
        snapshotGroupID = i;
    }

    public final int getSnapshotGroupCount() {
        Vector gList = getSnapshotGroupMembers();
        return gList.size();
    }

    /**
     * Only types 1 to 4 have group members. They are searched in the pool matching the type (SAN,
     * replica or NAS) and this device is excluded. A group ID of 0 or less, an unsupported type or
     * a missing pool each give an empty list, never null.
     */
    public final Vector getSnapshotGroupMembers() {
        Vector groupList = new Vector();

        if (getGroupSnapshotID() <= 0 || (getType() != 1 && getType() != 3 && getType() != 2 && getType() != 4))
            return groupList;
        
        XSANBridge xsb = getSANBridge();
        if (xsb == null)
            return groupList;

        XDeviceResources xdr = null;
        if (getType() == 1) {
            xdr = xsb.getSANResources();
        } else if (getType() == 3 || getType() == 4) {
            xdr = xsb.getReplicaResources();
        } else {
        	xdr = xsb.getNASResources();
        }
        if (xdr == null)
            return groupList;

        Enumeration enumVD = xdr.enumVirtualDevs();
        if (enumVD == null)
            return groupList;
        
        XVirtualDev nextVD = null;
        while (enumVD.hasMoreElements()) {
            nextVD = (XVirtualDev)enumVD.nextElement();
            if (nextVD == null || nextVD == this)
                continue;

            if (nextVD.getGroupSnapshotID() == getGroupSnapshotID())
                groupList.add(nextVD);
        }
        return groupList;
    }

    public final XSnapshotGroup getSnapshotGroup() {
        XSANBridge xsb = getSANBridge();
        if (xsb == null)
            return null;
    
        XSnapshotGroupList xsgl = xsb.getSnapshotGroupList();
        if (xsgl == null)
            return null;

        int groupID = getGroupSnapshotID();
        return xsgl.getSnapshotGroup(groupID);
    }

    public final boolean isAnyGroupMemberSnapcopyTarget() {
        return (getFirstSnapcopyTargetGroupMember() != 0);
    }

    /**
     * Returns the ID of the first group member that is an active snap copy target, or 0 when none
     * is.
     */
    public final int getFirstSnapcopyTargetGroupMember() {
        Vector gList = getSnapshotGroupMembers();
        if (gList == null)
            return 0;
    
        XVirtualDev nextVD = null;
        for (int i=0; i<gList.size(); i++) {
            nextVD = (XVirtualDev)gList.elementAt(i);
            if (nextVD.isSnapCopyTarget())
                return nextVD.getID();
        }

        return 0;
    }

    /**
     * The first client that has BMR enabled wins, in the order getAssignedClients lists them.
     */
    public final XSANClient findAssignedBMRClient() {
        XSANClient xclient = null;
    
        Vector clientList = getAssignedClients();
        if (clientList == null || clientList.size() <= 0)
            return null;
    
        for (int i=0; i<clientList.size(); i++) {
            xclient = (XSANClient)clientList.elementAt(i);
            if (xclient != null && xclient.isBMREnabled())
                return xclient;    
        }
    
        return null;
    }

    /**
     * One entry per connection across three kinds: plain, fibre channel and iSCSI. A client
     * connected in two ways appears twice, since nothing here removes duplicates.
     */
    public final Vector getAssignedClients() {
        Vector clientList = new Vector();

        Vector vdcList = getVirtualDevConnectionList();
        if (vdcList != null) {
            for (int i=0; i<vdcList.size(); i++)
                clientList.add(((XVirtualDevConnection)vdcList.elementAt(i)).getSANClient());
        }
 
        Vector fcdList = getFibreChannelDeviceList();
        if (fcdList != null) {
            for (int i=0; i<fcdList.size(); i++)
                clientList.add(((XFibreChannelDevice)fcdList.elementAt(i)).getSANClient());
        }
        
        Vector iscsivdcList = getISCSIVirtualDeviceConnectionList();
        if (iscsivdcList != null) {
            for (int i=0; i<iscsivdcList.size(); i++)
                clientList.add(((ISCSIVirtualDeviceConnection)iscsivdcList.elementAt(i)).getSANClient());
        }

        return clientList;
    }

    public final int getAssignedClientCount() {
        Vector clist = getAssignedClients();
        return clist.size();
    }

    /**
     * With includeDrives on a virtual tape library, each child drive's own client count is added.
     * For example, 1 library client plus drives with 2 and 0 clients gives 3.
     */
    public final int getAssignedClientCount(boolean includeDrives) {
        int count = 0;

        Vector clist = getAssignedClients();
        if (clist != null)
            count = clist.size();

        if (isVirtualTapeLibrary() && includeDrives) {
            Vector drives = getVirtualTapeDrives();
            if (drives != null) {
                for (int i=0; i<drives.size(); i++) {
                    XVirtualDev drv = (XVirtualDev)drives.elementAt(i);
                    count += drv.getAssignedClientCount();
                }
            }
        }

        return count;
    }

    /**
     * Records plain and fibre channel connections as 3-element rows of connection, its parent and
     * its client. iSCSI connections are not included.
     */
    public final Vector saveAssignedConnections() {
        Vector connList = new Vector();

        Vector vdcList = getVirtualDevConnectionList();
        if (vdcList != null) {
            for (int i=0; i<vdcList.size(); i++) {
                XVirtualDevConnection xvdc = (XVirtualDevConnection)vdcList.elementAt(i);
                Vector row = new Vector();
                row.add(xvdc);
                row.add(xvdc.getParent());
                row.add(xvdc.getSANClient());
                connList.add(row);
            }
        }

        Vector fcdList = getFibreChannelDeviceList();
        if (fcdList != null) {
            for (int i=0; i<fcdList.size(); i++) {
                XFibreChannelDevice xfcd = (XFibreChannelDevice)fcdList.elementAt(i);
                Vector row = new Vector();
                row.add(xfcd);
                row.add(xfcd.getParent());
                row.add(xfcd.getSANClient());
                connList.add(row);
            }
        }

        return connList;
    }

// Local Methods
    public final String getName() {
        return name;
    }

    /**
     * Read straight from the geometry.
     */
    public final int getSectorSize() {
        return xgeo.getSectorSize();
    }

    public final String getCategoryDisplayStr() {
        return XmlUtil.getCategoryDisplayStr(getCategory());
    }

    public final boolean hasClientConnectionInfo() {
        return gotClientConnectionInfo;
    }

    public final void setHasClientConnectionInfo(boolean b) {
        gotClientConnectionInfo = b;
    }

    public final XRemoteAccessedDisk getRemoteAccessedDisk() {
        return xrad;
    }

    public final void setRemoteAccessedDisk(XRemoteAccessedDisk xrad) {
        if (xrad != null)
            xrad.parent = this;

        this.xrad = xrad;
    }


    public final XTimeViewDataSet getTimeViewDataSet() {
        return xtvds;
    }

    public final void setTimeViewDataSet(XTimeViewDataSet xtvds) {
        if (xtvds != null)
            xtvds.parent = this;

        this.xtvds = xtvds;
    }

    /**
     * 0 stands for a device with no time view data set.
     */
    public final int getTimeViewTimestamp() {
        if (xtvds == null)
            return 0;

        return xtvds.getTimestamp();
    }


    public final XRemoteDataSet getRemoteDataSet() {
        return xrds;
    }

    /**
     * A replica names the server it came from through its remote accessed disk. A source names its
     * replication target through its remote data set. Any other device gets an empty string.
     */
    public final String getRemoteServer() {
        if (isReplica()) {
            if (xrad != null)
                return xrad.getServerName();
        } else {
           if (isReplicationEnabled() && xrds != null)
                return xrds.getServerName();
        }

        return "";
    }

    /**
     * Replication is checked first, so a device that is both a replica and replicating reports its
     * remote data set's GUID.
     */
    public final String getRemoteGuid() {
        if (isReplicationEnabled()) {
            if (xrds != null)
                return xrds.getRemoteGuid();
        } else {
            if (isReplica() && xrad != null)
                return xrad.getRemoteGuid();
        }

        return "";
    }

    public final void setRemoteDataSet(XRemoteDataSet xrds) {
        if (xrds != null)
            xrds.parent = this;

        this.xrds = xrds;
    }

    /**
     * Primary sections only. With no primary, the enumeration is empty rather than null.
     */
    public final Enumeration enumPDevSections() {
        XLocalDataSet xlds = getPrimaryDataSet();
        if (xlds == null)
            return new Vector().elements();

        return xlds.enumPDevSections();
    }

    /**
     * Sections of every data set, primary first only if it comes first in the list, copied into a
     * new vector.
     */
    public final Enumeration enumAllPDevSections() {
        Vector xpdsList = new Vector();
        for (int i=0; i<xldsList.size(); i++) {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            for (Enumeration enumPDS = xlds.enumPDevSections(); enumPDS.hasMoreElements();) {
                XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
                xpdsList.addElement(xpds);
            }
        }

        return xpdsList.elements();
    }

    /**
     * Type 1 marks a primary data set here, and the mirror variant below uses type 2.
     */
    public final Enumeration enumAllPrimaryPDevSections() {
        Vector xpdsList = new Vector();
        for (int i=0; i<xldsList.size(); i++) {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            if (xlds.getType() == 1) {
                for (Enumeration enumPDS = xlds.enumPDevSections(); enumPDS.hasMoreElements();) {
                    XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
                    xpdsList.addElement(xpds);
                }
            }
        }

        return xpdsList.elements();
    }

    public final Enumeration enumAllMirrorPDevSections() {
        Vector xpdsList = new Vector();
        for (int i=0; i<xldsList.size(); i++) {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            if (xlds.getType() == 2) {
                for (Enumeration enumPDS = xlds.enumPDevSections(); enumPDS.hasMoreElements();) {
                    XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
                    xpdsList.addElement(xpds);
                }
            }
        }

        return xpdsList.elements();
    }

    /**
     * Scans every client for a fibre channel device whose ID equals this device's ID, taking at
     * most one per client because of the break. A bridge is required.
     */
    public final Enumeration enumFCVirtualDevConnections() {
        Vector theFCDList = new Vector();
    
        XSANBridge xsb = this.getSANBridge();
        for (Enumeration enumSC = xsb.enumSANClients(); enumSC.hasMoreElements();) {
            XSANClient xsc = (XSANClient)enumSC.nextElement();
            Enumeration enumFCD = xsc.enumFibreChannelDevices();
            XFibreChannelDevice xfcd = null;
            while (enumFCD.hasMoreElements()) {
                xfcd = (XFibreChannelDevice)enumFCD.nextElement();
                if (xfcd.getID() == id) {
                    theFCDList.addElement(xfcd);
                    break;
                }
            }
        }
    
        return theFCDList.elements();
    }

    public final Enumeration enumVirtualDevConnections() {
        return getVirtualDevConnectionList().elements();
    }

    /**
     * Same scan over plain connections: at most one per client, matched by ID.
     */
    public final Vector getVirtualDevConnectionList() {
        Vector theVDCList = new Vector();

        XSANBridge xsb = this.getSANBridge();
        for (Enumeration enumSC = xsb.enumSANClients(); enumSC.hasMoreElements();) {
            XSANClient xsc = (XSANClient)enumSC.nextElement();
            Enumeration enumVDC = xsc.enumVirtualDevConnections();
            XVirtualDevConnection xvdc = null;
            while (enumVDC.hasMoreElements()) {
                xvdc = (XVirtualDevConnection)enumVDC.nextElement();
                if (xvdc.getID() == id) {
                    theVDCList.addElement(xvdc);
                    break;
                }
            }
        }

        return theVDCList;
    }

    public final Enumeration enumFibreChannelDevices() {
        return getFibreChannelDeviceList().elements();
    }

    /**
     * Same scan as enumFCVirtualDevConnections, returned as a vector.
     */
    public final Vector getFibreChannelDeviceList() {
        Vector theVDCList = new Vector();

        XSANBridge xsb = this.getSANBridge();
        for (Enumeration enumSC = xsb.enumSANClients(); enumSC.hasMoreElements();) {
            XSANClient xsc = (XSANClient)enumSC.nextElement();
            Enumeration enumVDC = xsc.enumFibreChannelDevices();
            XFibreChannelDevice xvdc = null;
            while (enumVDC.hasMoreElements()) {
                xvdc = (XFibreChannelDevice)enumVDC.nextElement();
                if (xvdc.getID() == id) {
                    theVDCList.addElement(xvdc);
                    break;
                }
            }
        }

        return theVDCList;
    }


    public Enumeration enumISCSIVirtualDeviceConnections() {
        return enumISCSIVirtualDeviceConnections(false);
    }

    /**
     * The first call, or any call with refresh true, rebuilds the cached list. Later calls return
     * the cache, which the add and remove helpers below edit in place.
     */
    public Enumeration enumISCSIVirtualDeviceConnections(boolean refresh) {
        if (refresh || m_isvdConnectionList == null) {
            m_isvdConnectionList = getISCSIVirtualDeviceConnectionList();
        }
        return m_isvdConnectionList.elements();
    }


    /**
     * One iSCSI device per client at most, matched on this device's ID.
     */
    public final Vector getISCSIVirtualDeviceList() {
        Vector theVDCList = new Vector();

        XSANBridge xsb = this.getSANBridge();
        for (Enumeration enumSC = xsb.enumSANClients(); enumSC.hasMoreElements();) {
            XSANClient xsc = (XSANClient)enumSC.nextElement();
            Enumeration enumISVD = xsc.enumiSCSIDevices();
            XISCSIVirtualDevice xisvd = null;
            while (enumISVD.hasMoreElements()) {
                xisvd = (XISCSIVirtualDevice)enumISVD.nextElement();
                if (xisvd.getID() == id) {
                    theVDCList.addElement(xisvd);
                    break;
                }
            }
        }

        return theVDCList;
    }

    /**
     * A time view takes the inquiry value of its source device. Nothing changes when the source
     * cannot be resolved.
     */
    public void setTimeViewInquiry(XSANBridge xsb) {
        if (isTimeViewDevice()) {
            XVirtualDev pvd = getTimeViewParentVirtualDev(xsb);
            if (pvd != null) {
                xinq.setValue(pvd._getInquiryString().getValue());
            }    
        }
    }

    /**
     * Reads the field directly, so a subclass override of getInquiryString does not affect it.
     */
    protected XInquiryString _getInquiryString() {
        return xinq;
    }

    public XInquiryString getInquiryString() {
        return xinq;
    }

    public final void generateInquiryString() {
        generateInquiryString(null);
    }

	/**
	 * Chooses the inquiry value in order. A service-enabled disk with a resolvable source disk
	 * copies that disk's string. Otherwise the first primary section decides: a direct device
	 * copies its physical disk's string, a copy manager gets its fixed string, and anything else
	 * gets the default form, built from the bridge's string when a bridge is given. No primary or
	 * no sections leaves the value untouched.
	 */
	public final void generateInquiryString(XSANBridge xsb)
	{
		if(xsb != null)
		{
			if(isServiceEnabledDisk() && hasSEDPDGuid())
			{
				XPhysicalDev xpdSED = xsb.getPhysicalDevByGuid(sedPDGuid);
				if(xpdSED != null)
				{
					xinq.setValue(xpdSED.getInquiryString().getValue());
					return;
				}
			}
		}
		XLocalDataSet lds = getPrimaryDataSet();
		if(lds == null) return;
		Enumeration enumPDS = lds.enumPDevSections();
		if(!enumPDS.hasMoreElements()) return;
		XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
		if(xpds == null) return;
		XPhysicalDev xpd = xpds.getPhysicalDev();
		if(xpd == null) return;
		if(xpd.isDirectDevice())
		{
			XInquiryString xpd_xinq = xpd.getInquiryString();
			xinq.setValue(xpd_xinq.getValue());
		}
		else if (isCopyManager())
		{
			xinq.setValue("0c00000220000000PATHLGHTSAN Gateway     328e");
		}
		else
		{
			if(xsb == null) { xinq.setToFalconInquiryString(); return; }
			xinq.setToFalconInquiryString(xsb.getInquiryString());
		} 
	}

	public final boolean isVirtualDevice()
	{
		return XmlUtil.isVirtualDevice(getCategory());
	}

	public final boolean isDirectDevice()
	{
		return XmlUtil.isDirectDevice(getCategory());
	}

	/**
	 * Rebuilds the geometry from the primary sections. Sector size comes from the last section
	 * seen, with 512 as the default, and the ending sector is the total sector count minus one.
	 * For example, sections of 2048 and 1024 sectors give sectors 0 to 3071. Time views keep their
	 * geometry as it is.
	 */
	public final void generateGeometry()
	{
		if(isTimeViewDevice()){return;}
		xgeo.setSectorSize(512);
		xgeo.setStartingSector(0);
		xgeo.setEndingSector(0);
		pds = getPrimaryDataSet();
		// With no primary set the range stays at sectors 0 to 0.
		if(pds == null) return;
		Enumeration enumPDS = pds.enumPDevSections();
		long sectors = 0;
		while(enumPDS.hasMoreElements())
		{
			XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
			xgeo.setSectorSize(xpds.sectorSize);
			sectors += xpds.getSectors();
		}
		// With a primary but no sections, sectors is 0 and the ending sector becomes -1.
		xgeo.setEndingSector(sectors - 1);
	}

	public final long getSectors()
	{
		return xgeo.getSectors();
	}

	public XGeometry getGeometry()
	{
		return xgeo;
	}

	/**
	 * Prefers the physical disk under the first primary section. Without one it falls back to the
	 * inquiry string, and then to false.
	 */
	public final boolean isTapeDevice()
	{
		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null)
		{
			if(xinq == null) return false;
			return xinq.isTapeDrive();
		}
		return xpd.isTapeDrive();
	}

	/**
	 * Library types 36 and 37 are libraries outright. Otherwise the same
	 * physical-disk-then-inquiry fallback as isTapeDevice applies.
	 */
	public final boolean isTapeLibrary()
	{
		// 3494_Library & ACSLS_Library
		if(isPLib3494() || isPLibACSLS()){return true;}

		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null)
		{
			if(xinq == null) return false;
			return xinq.isMediumChanger();
		}
		return xpd.isTapeLibrary();
	}
	
	/**
	 * Resolves only the first section of the primary set, by GUID through the bridge.
	 */
	public XPhysicalDev getDirectPhysicalDev()
	{
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return null;
		XLocalDataSet lds = getPrimaryDataSet();
		if(lds == null) return null;
		Enumeration enumLDS = lds.enumPDevSections();
		if(!enumLDS.hasMoreElements()) return null;
		XPDevSection xpds = (XPDevSection)enumLDS.nextElement();
		return xsb.getPhysicalDevByGuid(xpds.getGuid());
	}
	
	/**
	 * -1 means no allocated physical disk could be found.
	 */
	public int getFirstAllocatedLun()
	{
		XPhysicalDev xpd = getFirstAllocatedPhysicalDevice();
		return (xpd == null? -1: xpd.getLUN());
	}
	
	/**
	 * The umap segment's disk takes precedence over the first section's disk.
	 */
	public XPhysicalDev getFirstAllocatedPhysicalDevice()
	{
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return null;
		XLocalDataSet lds = getPrimaryDataSet();
		if(lds != null)
		{
			XUmapSegment xu = lds.getUmapSegment();
			if(xu != null)
			{
				return xsb.getPhysicalDevByGuid(xu.getGuid());
			}
			Enumeration enumLDS = lds.enumPDevSections();
			if(enumLDS != null && enumLDS.hasMoreElements())
			{
			    XPDevSection xpds = (XPDevSection)enumLDS.nextElement();
			    if(xpds != null)
			    {
					return xsb.getPhysicalDevByGuid(xpds.getGuid());
			    }
			}
		}
		return null;
	}
	
	public int getDirectSCSIID()
	{
		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null) return -1;
		return xpd.getSCSI();
	}
	
	public int getDirectLUN()
	{
		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null) return -1;
		return xpd.getLUN();
	}

	public void setName(String s) { name = s; }

	public long getSize() { return xgeo.getSize(); }

	/**
	 * Shifting right by 20 divides by 1,048,576 and rounds down. For example, 3,221,225,472 gives
	 * 3072.
	 */
	public final long getSizeMB() { return getSize()>>20; }


	/**
	 * A null argument sorts before this device. Both names must be non-null, and the comparison
	 * ignores case.
	 */
	public int compareTo(XVirtualDev xvd)
	{
		if(xvd == null) return 1;
		return name.compareToIgnoreCase(xvd.name);
	}
	
	public final boolean isVirtualDisk() { return isVirtualDevice(); }
	
	/**
	 * Data sets are checked in order. A set without a umap segment returns false at once, and the
	 * first section whose physical disk is service-enabled returns true, so later sets are not
	 * examined. Non-virtual devices are never service-enabled.
	 */
	public final boolean isServiceEnabledDisk()
	{
	    if(!isVirtualDevice())
	    {
	        return false;
	    }
		if(xldsList == null || xldsList.size() == 0) return false;
		for(int i=0; i<xldsList.size(); i++)
		{	
			XLocalDataSet lds = (XLocalDataSet) xldsList.elementAt(i);
			if(lds.getUmapSegment() == null)return false;
			Enumeration enumPDS = lds.enumPDevSections();
			XPDevSection xpds = null;
			while(enumPDS.hasMoreElements())
			{
				xpds = (XPDevSection)enumPDS.nextElement();
				XPhysicalDev xpd = xpds.getPhysicalDev(getSANBridge());
				if(xpd != null)
				{
					if(xpd.isServiceEnabledDisk()) return true;
				}	
			}
		}
	    return false;
	    
	}
	
    /**
     * Empty when the device is not service-enabled or its first primary section resolves to no
     * disk.
     */
    public final String getSEDGuid()
    {
		if(!isServiceEnabledDisk()) return "";
		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null) return "";
		return xpd.getGuid();
	}
	
	public final XVirtualDev getTimeViewParentVirtualDev()
	{
		return getTimeViewParentVirtualDev(getSANBridge());
	}

	/**
	 * Null unless this is a time view with a time view data set and a bridge is given. The source
	 * is resolved by the data set's vid.
	 */
	public final XVirtualDev getTimeViewParentVirtualDev(XSANBridge xsb)
	{
		if(isTimeViewDevice() && xtvds != null && xsb != null)
		{
			int sourceID = xtvds.getVid();
			return xsb.getVirtualDev(sourceID);
		}
		return null;
	}

	/**
	 * Returns the first problem found, or an empty string. Time views defer to their source.
	 * Direct devices check only their physical disk, and incomplete devices give the incomplete
	 * reason. Other virtual devices check the primary set, umap segment and each section's disk,
	 * then the snapshot, cache and hot zone resources, and finally the tape database.
	 */
	public final String getOfflineReason()
	{
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return "";
		
		if(isTimeViewDevice())
		{
			// check time mark device
			int sourceID = xtvds.getVid();
			XVirtualDev svd = xsb.getVirtualDev(sourceID);
			if(svd == null) return XmlConfigStr.XVirtualDev_TimeMarkSourceNotFound_Error;
			if(!svd.hasTimeMarkInstance(xtvds.getTimestamp())) return XmlConfigStr.XVirtualDev_TimeMarkInstanceNotFound_Error;
			return svd.getOfflineReason();
		}
		else if(!isVirtualDisk())
		{
			// check direct physical disk
			XPhysicalDev xpd = getDirectPhysicalDev();
			if(xpd == null) return XmlConfigStr.XVirtualDev_PhysicalDeviceIsMissing_Error;
			return "";
		}
		else if(isIncomplete())
		{
			return getIncompleteReason();
		}
		else
		{
			// check vd
			XLocalDataSet xlds = getPrimaryDataSet();
			if(xlds == null) return XmlConfigStr.XVirtualDev_MissingPrimaryDataSet_Error;
			XUmapSegment xus = xlds.getUmapSegment();
			if(xus == null) return XmlConfigStr.XVirtualDev_UmapSegmentIsMissing_Error;
			XPhysicalDev xpd = null;
			// Offline sections are noted but the loop goes on, so a missing or foreign disk later
			// in the list is reported before the offline state.
			boolean isDeviceOffline = false;
			Enumeration enumPDS = enumPDevSections();
			while(enumPDS.hasMoreElements())
			{
				// check devices
				XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
				xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());
				if(xpd == null) return XmlConfigStr.XVirtualDev_PhysicalDeviceIsMissing_Error;
				if(!xpd.isDeviceOnline()) isDeviceOffline = true;
				if(xpd.isForeignDisk()) return XmlConfigStr.XVirtualDev_PhysicalDeviceIsForeign_Error;
			}
			if(isDeviceOffline) return XmlConfigStr.XVirtualDev_SegmentsAreOffline_Error;
			
			if(snapshotEnabled) 
			{
				// check snapshot resource
				if(xssp == null) return XmlConfigStr.XVirtualDev_SnapshotResourceIsMissing_Error;
				XVirtualDev svd = xsb.getVirtualDev(xssp.getVid());
				if(svd == null) return XmlConfigStr.XVirtualDev_SnapshotResourceIsMissing_Error;
				if(svd.isOffline()) return XmlConfigStr.XVirtualDev_SnapshotResourceIsOffline_Error;
			}
			if(cacheEnabled) 
			{
				// check cache resource
				if(xcp == null) return XmlConfigStr.XVirtualDev_CacheResourceIsMissing_Error;
				XVirtualDev svd = xsb.getVirtualDev(xcp.getVid());
				if(svd == null) return XmlConfigStr.XVirtualDev_CacheResourceIsMissing_Error;
				// a suspended cache resource is not required to be online
				if(! xcp.getSuspended())
				{
					if(svd.isOffline()) return XmlConfigStr.XVirtualDev_CacheResourceIsOffline_Error;
				}
			}
			if(hotzoneEnabled) 
			{
				// check hotzone resource
				if(xhzp == null) return XmlConfigStr.XVirtualDev_HotZoneResourceIsMissing_Error;
				XVirtualDev svd = xsb.getVirtualDev(xhzp.getVid());
				if(svd == null) return XmlConfigStr.XVirtualDev_HotZoneResourceIsMissing_Error;
				// a suspended hotzone resource is not required to be online
				if(! xhzp.getSuspended())
				{	
					if(svd.isOffline()) return XmlConfigStr.XVirtualDev_HotZoneResourceIsOffline_Error;
				}
			}
			// Any tape-related device also needs the emulation database present and online.
			if(isVirtualTapeLibrary()
			|| isVirtualTapeDrive()
			|| isTape()
			|| isPhysicalTapeLibrary()
			|| isPhysicalTapeDrive())
			{
				XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
				if(xtle == null || xtle.getTLE() == null) return XmlConfigStr.XVirtualDev_VTLDatabaseIsMissing_Error;
				if(xtle.getTLE().isOffline()) return XmlConfigStr.XVirtualDev_VTLDatabaseIsOffline_Error;
			}				
		}
		return "";
	}
	
	public final boolean isOnline()
	{
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return false;
		
		// With 64K tape support on, the answer comes only from stored flags: the repository device
		// reports its database health, and every other device the inverse of its offline-64K flag.
		// The bridge's user object must be a GuiSANBridge or this cast throws.
		if(((GuiSANBridge)xsb.getUserObject()).is64KTapeSupport()){
			// the repository device reports the database health
			int dbvid = xsb.getRepositoryID();
			if(id == dbvid) {
				return m_databaseHealthy;
			} else {
				return !getIsOffline64K();
			}
		}else if(((GuiSANBridge)xsb.getUserObject()).is64KTapeSupport()){
			return true;
		}
		// Drives and libraries, virtual or physical, are offline whenever the emulation database
		// is missing or offline.
		if(isVirtualTapeLibrary()
		|| isVirtualTapeDrive()
		|| isPhysicalTapeLibrary()
		|| isPhysicalTapeDrive())
		{
			// check vtl database
			XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
			if(xtle == null || xtle.getTLE() == null || xtle.getTLE().isOffline())
			{
				return false;
			}
		}		
		// A tape with no primary set is online as soon as the database is.
		if(isTape())
		{
			// check vtl database
			XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
			if(xtle == null || xtle.getTLE() == null || xtle.getTLE().isOffline()) return false;
			
			XLocalDataSet lds = getPrimaryDataSet();
			if(lds == null) return true;
		}

		// Direct access tapes and stubs skip every check below and are reported online.
		if( !isDirectAccessVirtualTape() 
			&& !getIsStub() 
			)
		{
			if(	isPLib3494()
				|| isPLibACSLS()
				)
			{
				return true;
			}
			// A time view needs its source online, the source's snapshot resource online, and the
			// time mark instance it shows still present.
			if(isTimeViewDevice())
			{
				int sourceID = xtvds.getVid();
				XVirtualDev svd = xsb.getVirtualDev(sourceID);
				if(svd == null) return false;
				if(svd.isOffline()) return false;
				
				XVirtualDev tmvd = svd.getTimeMarkVirtualDev();
				if(tmvd == null) return false;
				if(tmvd.isOffline()) return false;
				
				if(!svd.hasTimeMarkInstance(xtvds.getTimestamp())) return false;
			}
			else if(!isVirtualDisk())
			{
				// check direct physical disk
				XPhysicalDev xpd = getDirectPhysicalDev();
				if(xpd == null) return false;
				return xpd.isDeviceOnline();
			}
			else
			{
				// An incomplete virtual device is never online.
				if(isIncomplete()) return false;
				
				// check vd
				XLocalDataSet xlds = getPrimaryDataSet();
				if(xlds == null) return false;
				XUmapSegment xus = null;
				if(! isDirectDevice())
				{
					xus = xlds.getUmapSegment();
					if(xus == null) return false;
				}
				XPhysicalDev xpd = xus.getPhysicalDev();
				if(xpd == null) return false;
				Enumeration enumPDS = xlds.enumPDevSections();
				// Sections must be numbered 1, 2, 3 and so on in list order. A gap or reordering,
				// such as 1 followed by 3, makes the device offline.
				int seqNo = 1;
				while(enumPDS.hasMoreElements())
				{
					// check devices
					XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
					xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());
					if(xpd == null) return false;
					if(! xpd.isDeviceOnline()) return false;
					if(xpd.isForeignDisk()) return false;
					if(xpds.getSeqNo() != seqNo) return false;
					seqNo++;
				}
				// These resource checks match getOfflineReason: a missing resource is always
				// fatal, while an offline cache or hot zone is tolerated while suspended.
				if(snapshotEnabled) 
				{
					// check snapshot resource
					if(xssp == null) return false;
					XVirtualDev svd = xsb.getVirtualDev(xssp.getVid());
					if(svd == null) return false;
					if(svd.isOffline()) return false;
				}
				if(cacheEnabled) 
				{
					// check cache resource
					if(xcp == null) return false;
					XVirtualDev svd = xsb.getVirtualDev(xcp.getVid());
					if(svd == null) return false;
					// a suspended cache resource is not required to be online
					if(! xcp.getSuspended())
					{
						if(svd.isOffline()) return false;
					}
				}
				if(hotzoneEnabled) 
				{
					// check hotzone resource
					if(xhzp == null) return false;
					XVirtualDev svd = xsb.getVirtualDev(xhzp.getVid());
					if(svd == null) return false;
					// a suspended hotzone resource is not required to be online
					if(! xhzp.getSuspended())
					{
						if(svd.isOffline()) return false;
					}
				}
			}
		}
		return true;
	}
	
	public final boolean isOffline()
	{
		return ! isOnline();
	}
	
	public final boolean isIncomplete()
	{
		return ! isComplete();
	}
	
	/**
	 * Libraries, drives, and library types 36 and 37 are complete by definition, as are
	 * capacity-on-demand tapes without a primary, direct access tapes, stubs and direct devices.
	 * Other devices go through the 64K flags, the time view source, the companion resources, and
	 * finally the section sequence and partition table.
	 */
	public final boolean isComplete()
	{
		XVirtualDev otherVDev = null;
		// don't need to check TapeLibrary and TapeDrive
		if(	isVirtualTapeLibrary() 
			|| isVirtualTapeDrive()
			|| isPLib3494()
			|| isPLibACSLS()
			)
		{
			return true;
		}
		if(isTape())
		{
			if(xtp != null && xtp.getCapacityOnDemand())
			{
				XLocalDataSet lds = getPrimaryDataSet();
				if(lds == null) return true;
			}
		}
		if( isDirectAccessVirtualTape() 
		    || getIsStub() 
			)
		{
			return true;
		}

		if(isDirectDevice()) return true;
		
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return false;
		// Same cast rule as in isOnline. The repository's completeness is its database health, and
		// any other device's is the inverse of its incomplete-64K flag.
		if(((GuiSANBridge)xsb.getUserObject()).is64KTapeSupport()){
			int dbvid = xsb.getRepositoryID();
			if(id == dbvid) {
				return m_databaseHealthy;
			} else {
				return !getIsIncomplete64K();
			}
		}
		if(isTimeViewDevice())
		{
			int sourceID = xtvds.getVid();
			XVirtualDev svd = xsb.getVirtualDev(sourceID);
			if(svd == null) return false;
			return svd.isComplete();
		}
		XLocalDataSet lds = getPrimaryDataSet();
		if(lds == null)
		{
			Debug.out(3L, "XVD   ", "Missing Umap tag");
			return false;
		}
		if(lds.getUmapSegment() == null)
		{
			Debug.out(3L, "XVD   ", "Missing Umap segment");
			return false;
		}
		// check special resource
		if(	isSAN()		
			|| isNAS()
			|| isSANReplica()
			|| isNASReplica()
			)
		{
			// The widened accessors are used here, so a pool parent whose drives enable cache also
			// needs its own cache property.
			if(isCacheEnabled())
			{
				if(xcp == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + ": cache enabled, but missing cacheProperty.");
					return false;
				}
				otherVDev = xsb.getVirtualDev(xcp.getVid());
				if(otherVDev == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + " cache enabled, but missing cache resource vid " + xcp.getVid());
					return false;
				}
				if(otherVDev.isIncomplete()) return false;
			}
			if(isSnapshotEnabled())
			{
				if(xssp == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + ": snapshot enabled, but missing snapshotPolicy.");
					return false;
				}
				otherVDev = xsb.getVirtualDev(xssp.getVid());
				if(otherVDev == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + ": snapshot enabled, but missing snapshot resource vid " + xssp.getVid());
					return false;
				}
				if(otherVDev.isIncomplete()) return false;
			}
			if(isHotZoneEnabled())
			{
				if(xhzp == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + ": hotzone enabled, but missing hotzonePolicy.");
					return false;
				}
				otherVDev = xsb.getVirtualDev(xhzp.getVid());
				if(otherVDev == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + " hotzone enabled, but missing hotzone resource vid " + xhzp.getVid());
					return false;
				}
				if(otherVDev.isIncomplete()) return false;
			}
		}
		
		// Each section must carry the next sequence number and appear in its disk's partition
		// table.
		Enumeration enumPDS = lds.enumPDevSections();
		int seqNo = 1;
		XPDevSection xpds = null;
		while(enumPDS.hasMoreElements())
		{
			xpds = (XPDevSection)enumPDS.nextElement();
			if(xpds.getSeqNo() != seqNo)
			{
				Debug.out(3L, "XVD   ", "Missing seqNo " + seqNo);
				return false;
			}
			seqNo ++;
			// each segment must match a dynamic disk segment of its physical device
			if(!isInPartitionTable(xpds, getGuid()))
			{
				Debug.out(3L, "XVD   ", "PDevSegment is not in the partition " + xpds);
				return false;
			}			
		}
		// Needs at least one section, with the final one flagged as the last segment. For example,
		// sections 1 and 2 where 2 is not flagged as last leave the device incomplete.
		return xpds!=null && xpds.isLastSegment();
	}
	
    /**
     * A section on a service-enabled disk always matches. Otherwise some dynamic disk segment on
     * that physical disk must have the same first and last sectors and carry the given GUID, which
     * isComplete passes as this device's guid.
     */
    public final boolean isInPartitionTable(final XPDevSection xpds, final String guid)
    {
        XPhysicalDev xpd = xpds.getPhysicalDev();
        if(xpd == null) return false;
        if(xpd.isServiceEnabledDisk()) return true;
        Enumeration enumDDS = xpd.enumDynamicDiskSegments();
        while(enumDDS.hasMoreElements())
        {
            XDynamicDiskSegment dds = (XDynamicDiskSegment)enumDDS.nextElement();
            if(	dds.getFirstSector() == xpds.getFirstSector() 
            	&& dds.getLastSector() == xpds.getLastSector() 
            	&& dds.getGuid().equals(guid)
            	)
            {
                return true;    
            }
        }
        return false;
    }
    
    /**
     * Runs its checks in order and returns text for the first one that fails. When none fails, it
     * returns the segment-missing text. The bridge is used without a null check on the time view
     * and resource paths.
     */
    public final String getIncompleteReason()
    {
        XSANBridge xsb = getSANBridge();
        if (isTimeViewDevice()) {
            int srcvid = xtvds.getVid();
            XVirtualDev svd = xsb.getVirtualDev(srcvid);
            if (svd == null) return XmlConfigStr.XVirtualDev_TimeMarkSourceNotFound_Error;
            return svd.getIncompleteReason();
        }

        XLocalDataSet lds = getPrimaryDataSet();
        if (lds == null) return XmlConfigStr.XVirtualDev_UmapSegmentIsMissing_Error;
        if (lds.getUmapSegment() == null) return XmlConfigStr.XVirtualDev_UmapSegmentIsMissing_Error;

        Enumeration enumPDS = lds.enumPDevSections();
        int seqno = 1;
        XPDevSection xpds = null;
        while (enumPDS.hasMoreElements()) {
            xpds = (XPDevSection) enumPDS.nextElement();
            if (xpds.getSeqNo() != seqno) return XmlConfigStr.XVirtualDev_SegmentIsMissing_Error;
            seqno++;
        }

        XVirtualDev otherVDev = null;
        if (isCacheEnabled()) {
            if (xcp == null) return XmlConfigStr.XVirtualDev_CachePropertyMissing;
            otherVDev = xsb.getVirtualDev(xcp.getVid());
            if (otherVDev == null) return XmlConfigStr.XVirtualDev_CacheResourceIsMissing_Error;
            if (!XmlUtil.doesCacheAndSourceGuidAgree(xsb, otherVDev, this))
                return XmlConfigStr.XVirtualDev_CacheGuidMismatch;
        }

        if (isSnapshotEnabled()) {
            if (xssp == null) return XmlConfigStr.XVirtualDev_SnapshotPolicyMissing;
            otherVDev = xsb.getVirtualDev(xssp.getVid());
            if (otherVDev == null) return XmlConfigStr.XVirtualDev_SnapshotResourceIsMissing_Error;
            if (!XmlUtil.doesSnapShotAndSourceGuidAgree(xsb, otherVDev, this))
                return XmlConfigStr.XVirtualDev_SnapshotGuidMismatch;
        }

        if (isHotZoneEnabled()) {
            if (xhzp == null) return XmlConfigStr.XVirtualDev_HotZonePropertyMissing;
            otherVDev = xsb.getVirtualDev(xhzp.getVid());
            if (otherVDev == null) return XmlConfigStr.XVirtualDev_HotZoneResourceIsMissing_Error;
            if (!XmlUtil.doesHotZoneAndSourceGuidAgree(xsb, otherVDev, this))
                return XmlConfigStr.XVirtualDev_HotZoneGuidMismatch;
        }

        return XmlConfigStr.XVirtualDev_SegmentIsMissing_Error;
    }

    /**
     * For a pool member, complete only if every drive of the pool has a mirror data set. An empty
     * or unavailable drive list gives false.
     */
    public final boolean isMirrorComplete()
    {
        if (isQFSDrive())
        {
            int count = 0;
            Vector drList = findQFSDrives();
            if (drList == null || drList.size() <= 0)
                return false;

            for (int i = 0; i < drList.size(); i++)
            {
                XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
                if (_hasMirror(xvdDrive))
                    count++;
            }
            
            // QFS pool is complete only if ALL drives have mirrors
            return (count == drList.size());
        }
        else
        {
            return _hasMirror(this);
        }
    }
    
    /**
     * A pool member counts as mirrored if it has its own mirror set, or otherwise if every drive
     * of its pool has one.
     */
    public final boolean hasMirror()
    {
        if (isQFSDrive()) //metadrive or datadrive
        {
            if(_hasMirror(this) == true)
                return true;
            else
                return isMirrorComplete();
        }
        else
        {
            return _hasMirror(this);
        }
    }
        
    /**
     * Static so that it can test any device, such as each pool drive, without its pool widening.
     */
    protected static final boolean _hasMirror(XVirtualDev xvd)
    {
        Enumeration enumDSs = xvd.enumDataSets();
        while (enumDSs.hasMoreElements())
        {
            XLocalDataSet xlds = (XLocalDataSet)enumDSs.nextElement();
            if (xlds.isMirror())
                return true;
        }
        return false;
    }

    /**
     * Removes only the first mirror set found, then sets the mirror state to 1 in the runtime
     * holder. Unlike the status setters, it does not mark a refresh. Without a mirror, nothing
     * changes.
     */
    public final void removeMirrorDataSet()
    {
        for (int i=0; i<xldsList.size(); i++)
        {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            if (xlds.isMirror())
            {
                xldsList.removeElementAt(i);
                m_dvd.getMirrorStatus().setState(1);                
                return;
            }
        }        
    }
    
    /**
     * Rescans the list on every call, so it stays correct even when the cached pds is stale.
     */
    public final XLocalDataSet getPrimaryDataSet()
    {
        for (int i=0; i<xldsList.size(); i++)
        {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            if (xlds.isPrimary())
                return xlds;
        }
        return null;
    }
    
    public final XLocalDataSet getMirrorDataSet()
    {        
        Enumeration enumDS = enumDataSets();
        while (enumDS.hasMoreElements())
        {
            XLocalDataSet xlds = (XLocalDataSet)enumDS.nextElement();
            if (xlds.isMirror())
                return xlds;
        }
        return null;
    }
    
    /**
     * Returns null rather than an empty enumeration when no mirror is reported, so callers must
     * check.
     */
    public final Enumeration enumMirrorPDevSections()
    {
        if ( !hasMirror() )
            return null;
        XLocalDataSet xlds = getMirrorDataSet();
        return xlds.enumPDevSections();
    }    
        
    /**
     * Taken from the first primary section's physical disk. A time view without one gives 0 and
     * anything else -1. isHarddisk tests for 0.
     */
    public final int getDeviceType()
    {        
        XLocalDataSet xlds = getPrimaryDataSet();        
        if (xlds != null)
        {
            Enumeration enumPDS = xlds.enumPDevSections();            
            if (enumPDS.hasMoreElements())
            {
                XPDevSection xpds = (XPDevSection) enumPDS.nextElement();
                XPhysicalDev pdev = xpds.getPhysicalDev();
                if (pdev != null)
                    return pdev.getDeviceType();
            }
        }
        if (isTimeViewDevice())
            return 0;   
        return -1;
    }
    
    /**
     * Uses whole seconds since the epoch.
     */
    public final void updateTimestamp()
    {
        updateTimestamp(System.currentTimeMillis()/1000);
    }
    
    /**
     * Stamps the umap segment of every data set and every section of every data set, mirrors
     * included.
     */
    public final void updateTimestamp(long timestamp)
    {
        Enumeration enumUS = enumUmapSegments();
        while (enumUS.hasMoreElements())
        {
            XUmapSegment xus = (XUmapSegment) enumUS.nextElement();
            xus.setTimestamp(timestamp);
        }
        Enumeration enumPDS = enumAllPDevSections();
        while (enumPDS.hasMoreElements())
        {
            XPDevSection xpds = (XPDevSection) enumPDS.nextElement();
            xpds.setTimestamp(timestamp);
        }
    }

    /**
     * Mirror status setters write through to the runtime holder and mark a refresh.
     */
    public final void setShutdownState(int state){
    	m_dvd.getMirrorStatus().setShutdownState(state);
    	markRefresh();}

    public final void setSwapState(int stat){
    	m_dvd.getMirrorStatus().setSwapState(stat);
    	markRefresh();}
    
    public final void setState(int sta){
    	m_dvd.getMirrorStatus().setState(sta);
    	markRefresh();}
    
    public final void setSyncedSectors(long cursect){
    	m_dvd.getMirrorStatus().setSyncedSectors(cursect);
    	markRefresh();}
    
    public final int getShutdownState() { return m_dvd.getMirrorStatus().getShutdownState();}
    public final int getMirrorSwapState(){ return m_dvd.getMirrorStatus().getSwapState();}   
    public final int getState() { return m_dvd.getMirrorStatus().getState();}
    
    /**
     * Sync codes follow getMirrorSyncStatusStr: 1 in sync, 2 resyncing, 0 out of sync, -1 no
     * mirror, -2 unknown. Any value other than 1 counts as out of sync here.
     */
    public final boolean isOutOfSync()
    {
        return (getMirrorSyncStatus() != 1);
    }
    
    public final boolean isInSync()
    {
        return (getMirrorSyncStatus() == 1);
    }
    
    public final boolean syncInProgress()
    {
        return (getMirrorSyncStatus() == 2);
    }
    
    public final boolean isHarddisk()
    {
        return (getDeviceType() == 0);
    }
    
    /**
     * Out of sync but not already resyncing. For example, status 0 gives true and status 2 gives
     * false.
     */
    public final boolean needResync()
    {
        return (isOutOfSync() && getMirrorSyncStatus() != 2);
    }
    
    public final long getSyncedSectors()
    {
        return m_dvd.getMirrorStatus().getSyncedSectors();
    }    
    
    /**
     * Swaps only the type labels. Both sets stay in the list at the same positions, and
     * getPrimaryDataSet then finds the former mirror. The cached pds and the geometry are not
     * updated here.
     */
    public final void swapMirror()
    {
        XLocalDataSet mirrorDS = getMirrorDataSet();
        if (mirrorDS == null)
            return;
        
        XLocalDataSet primaryDS = getPrimaryDataSet();
        primaryDS.setType("mirror");
        mirrorDS.setType("primary");        
    }
    
    public final int getReplicationStatus()
    {
        return m_dvd.getReplicationStatus().getState();
    }
    
    /**
     * Scanning means next delta 1 with a non-zero delta.
     */
    public final boolean isScanning()
    {
        return (getReplicationNextDelta() == 1 && getReplicationDelta() != 0);
    }
    
    /**
     * Merging means next delta 2, or a non-empty merge GUID.
     */
    public final boolean isMerging()
    {
        return (getReplicationNextDelta() == 2 || (getReplicationGuidMerge() != null && getReplicationGuidMerge().length() != 0));
    }

    public final boolean isReplicating()
    {
        return (getReplicationNextDelta() != 1 && !isMerging() && getReplicationDelta() != 0);        
    }
    
    /**
     * Phase text is chosen in order: merging, scanning, then replicating when a start time is set.
     * Otherwise state 1 returns the idle text alone and -1 the new text alone. A phase gets a
     * suffix, failed when delta is 0 and in progress otherwise. Any other state with no phase
     * returns just a space and the suffix.
     */
    public final String getReplicationStatusString()
    {
        String msg = "";
        if (isMerging()) {
            msg = XmlConfigStr.VirtualDev_ReplicationStatus_Merging_text;
        } else if (getReplicationNextDelta() == 1) {
            msg = XmlConfigStr.VirtualDev_ReplicationStatus_Scanning_text;
        } else if (getReplicationStartTime() != 0) {
            msg = XmlConfigStr.VirtualDev_ReplicationStatus_Replicating_text;
        } else {
            int st = m_dvd.getReplicationStatus().getState();
            
            if (st == 1)
                return XmlConfigStr.VirtualDev_ReplicationStatus_Idle_text;
            else if (st == -1)
                return XmlConfigStr.VirtualDev_ReplicationStatus_New_text;
        }

        msg += " ";
        if (getReplicationDelta() == 0) {
            msg += XmlConfigStr.VirtualDev_ReplicationStatus_Failed_text;
        } else {
            msg += XmlConfigStr.VirtualDev_ReplicationStatus_InProgress_text;
        }

        return msg;
    }
    
    public final long getLastReplicationCompletionTime()
    {
        return m_dvd.getReplicationStatus().getLastCompleted();
    }
    
    public final long getReplicationStartTime()
    {
        return m_dvd.getReplicationStatus().getStartTime();
    }
    
    public final long getReplicationDelta()
    {
        return m_dvd.getReplicationStatus().getDelta();
    }
    
    public final long getReplicationDeltaSent()
    {
        return m_dvd.getReplicationStatus().getDeltaSent();
    }
    
    public final long getReplicationNextDelta()
    {        
        return m_dvd.getReplicationStatus().getNextDelta();
    }
    
    public final String getReplicationGuidMerge()
    {
        return m_dvd.getReplicationStatus().getGuidMerge();
    }
    
    public final void setReplicationStatus(int sta){ 
    	m_dvd.getReplicationStatus().setState(sta);
    	markRefresh();
    }
    
    public final void setLastReplicationCompletionTime(long time){
    	m_dvd.getReplicationStatus().setLastCompleted(time);
    	markRefresh();
    }
    
    public final void setReplicationStartTime(long time){
    	m_dvd.getReplicationStatus().setStartTime(time);
    	markRefresh();
    }
    
    public final void setReplicationDelta(long delta){
    	m_dvd.getReplicationStatus().setDelta(delta);
    	markRefresh();
    }
    
    public final void setReplicationDeltaSent(long delta){
    	m_dvd.getReplicationStatus().setDeltaSent(delta);
    	markRefresh();
    }
    
    public final void setReplicationGuidMerge(String merge){
    	m_dvd.getReplicationStatus().setGuidMerge(merge);
    	markRefresh();
    }
    
    public final void setReplicationNextDelta(long delta){
    	m_dvd.getReplicationStatus().setNextDelta(delta);
    	markRefresh(); 
    }
    
    public final void setSnapCopyStartTime(long time){
    	m_dvd.getSnapCopyStatus().setStartTime(time);
    	markRefresh();
    }
    
    public final long getSnapCopyStartTime(){
    	return m_dvd.getSnapCopyStatus().getStartTime();
    }
    
    public final void setSnapCopyEndTime(long time){
    	m_dvd.getSnapCopyStatus().setEndTime(time);
    	markRefresh();
    }

    public final long getSnapCopyEndTime(){
    	return m_dvd.getSnapCopyStatus().getEndTime();
    }
    /**
     * Finished once the status leaves 0 or an end time has been set.
     */
    public final boolean isSnapCopyFinished()
    {
        return ( getSnapCopyStatus() != 0 || getSnapCopyEndTime() != 0 );
    }
    
    final public void setSnapCopyKBytesCopied(long data){
    	m_dvd.getSnapCopyStatus().setKBytesCopied(data);
    	markRefresh();
    }
    
    final public long getSnapCopyKBytesCopied(){
    	return m_dvd.getSnapCopyStatus().getKBytesCopied();
    }
    
    final public void setSnapCopySourceID(int id){
    	m_dvd.getSnapCopyStatus().setSourceID(id);
    	markRefresh();
    }
    
    final public int getSnapCopySourceID(){
    	return m_dvd.getSnapCopyStatus().getSourceID();
    }
    
    final public int getSnapCopyPrevSourceID(){
    	return m_dvd.getSnapCopyStatus().getPrevSourceID();
    }
    
    final public void setSnapCopyTargetID(int id){
    	m_dvd.getSnapCopyStatus().setTargetID(id);
    	markRefresh();
    }
    
    final public int getSnapCopyTargetID(){
    	return m_dvd.getSnapCopyStatus().getTargetID();
    }
    
    final public int getSnapCopyPrevTargetID(){
    	return m_dvd.getSnapCopyStatus().getPrevTargetID();
    }

    final public void setSnapCopyStatus(int status){
    	m_dvd.getSnapCopyStatus().setStatus(status);
    	markRefresh();
    }
    
    final public int getSnapCopyStatus(){
    	return m_dvd.getSnapCopyStatus().getStatus();
    }
    
    final public void setSnapStarted(boolean val) { snapcopyStarted = val; }
    final public boolean isSnapStarted() { return snapcopyStarted; }
    final public void setWriteCacheEnabled(boolean val) {
    	m_dvd.setWriteCacheEnabled(val); 
        markRefresh();
    }
    final public boolean isWriteCacheEnabled()  { return m_dvd.isWriteCacheEnabled(); }
    final public void setCompressed(boolean val){  
    	m_dvd.setCompressed(val);
    	markRefresh();
    }
    final public boolean isCompressed() { return m_dvd.isCompressed(); }
    
    /**
     * The refresh flag is a one-bit change signal: status setters raise it and the poller clears
     * it here.
     */
    public final void resetRefresh() {needRefresh = false;}
    
    public final boolean needRefresh() {return needRefresh;}
    
    final public void markRefresh() {needRefresh = true;}
    
    /**
     * An active source: its ID is named as the copy source, the copy is not finished, and the
     * status is still 0.
     */
    final public boolean isSnapCopySource()
    {
        if ( getSnapCopySourceID() == getID() && !isSnapCopyFinished()
                && getSnapCopyStatus() == 0 )
            return true;
        else
            return false;
    }

    /**
     * An active target: its ID is named as the copy target and the copy is not finished.
     */
    final public boolean isSnapCopyTarget()
    {
        if ( getSnapCopyTargetID() == getID() && !isSnapCopyFinished() )
            return true;
        else
            return false;
    }
    
    /**
     * Remove all data sets
     */
    public final void removeAllLocalDataSets()    
    {
        // Drops every data set, primary included. The cached pds still refers to the old primary.
        xldsList = new Vector();
    }
    
    /**
     * Returns true if guid is null, or if the segment with the given guid and
     * first sector belongs to the primary data set.
     */
    public final boolean isPrimarySegment(String guid, long sector)
    {
        // The umap segment is checked first, then each primary section, so either kind can match
        // on GUID and first sector.
        if ( guid == null )
            return true;
        
        XLocalDataSet xlds = getPrimaryDataSet();
        if ( xlds == null )
            return false;

        XUmapSegment xus = xlds.getUmapSegment();
        if ( xus != null && 
             xus.getGuid().equals(guid) && xus.getFirstSector() == sector )
            return true;

        Enumeration enumPDS = xlds.enumPDevSections();
        while ( enumPDS.hasMoreElements() )
        {
            XPDevSection xpds = (XPDevSection) enumPDS.nextElement();
            if (xpds.getGuid().equals(guid) && xpds.getFirstSector() == sector )
                return true;
        }
        return false;
    }

    /**
     * Replica kinds by code. isReplica accepts all four.
     */
    public final boolean isSANReplica() {return type==3;}    
    public final boolean isNASReplica() {return type==4;}    
    public final boolean isBMRReplica() {return type==30;}
    public final boolean isTAPEReplica() {return type==31;}

    public final boolean isXBootSAN(){
        return type == 32;
    }

    public final boolean isSAN(){
        return (type==1);
    }
    public final boolean isSANResource(){
    	return type==1;
    }

    public final boolean isBMR(){
        return type == 28;
    }
    public final boolean isBMRResource(){
    	return type == 28;
    }

    public final boolean isNAS(){
        return type == 2;
    }

    public final boolean isNASResource(){
    	return type==2;
    }
    
    public final boolean isNASDevice(){
        return type==2;
    }

    public final boolean isXBootSANResource() {return type==32;}

    /**
     * 10, 29 and 11 are the SAN, BMR and NAS time views, as the single-type predicates below name
     * them. The resource and device forms make the same test.
     */
    public final boolean isTimeViewResource(){
    	return (type==10) ||
               (type==29) ||
               (type==11);
    }

    public final boolean isTimeViewDevice(){
        return (type==10) || 
        	   (type==29) ||
        	   (type==11);
    }
    
    public final boolean isSANTimeView(){
    	return (type==10);
    }
    
    public final boolean isBMRTimeView(){
    	return (type==29);
    }

    public final boolean isNASTimeView(){
        return (type==11);
    }

    public final boolean isNASTimeViewDevice(){
        return type==11;
    }
    
    public final boolean isNASTimeViewResource(){
    	return type==11;
    }
    
    public final boolean isSnapshot() {return (type==9);}
    public final boolean isSnapshotResource() {return (type==9);}
    public final boolean isSnapshotDevice() {return (type==9);}

    public final boolean isCache() {return (type==19);}    
    public final boolean isCacheResource() {return (type==19);}
    public final boolean isCacheDevice() {return (type==19);}
    
    public final boolean isHotZone() {return (type==20);}        
    public final boolean isHotZoneDevice() {return (type==20);}
    public final boolean isHotZoneResource() {return (type==20);}

    public final boolean isTape() { return (type==24); }

    public final boolean isDirectAccessTape() { return (type==25); }

    /**
     * Physical tape libraries and drives are recognised only by their fixed group parent VID.
     */
    public final boolean isPhysicalTapeLibrary() { return parentVID==XmlConfigConst.VID_PHYSICAL_TAPE_LIBRARIES; }

    public final boolean isPhysicalTapeDrive() { return parentVID==XmlConfigConst.VID_PHYSICAL_TAPE_DRIVES; }

    /**
     * Standalone when parentVID is at or below the regular-drives VID. Otherwise the parent
     * device, one level up, must itself sit there. Only devices held directly by XSANResources
     * qualify.
     */
    public final boolean isRegularDrive()
    {
        if (!(getParent() instanceof XSANResources))
            return false;

        if (parentVID <= XmlConfigConst.VID_REGULAR_DRIVES)
            return true;

        XSANBridge xsb = getSANBridge();
        XVirtualDev dev = xsb.getVirtualDev(getParentVID());
        if (dev == null)
            return false;

        return dev.getParentVID() <= XmlConfigConst.VID_REGULAR_DRIVES;
    }

    public final boolean isStandaloneRegularDrive()
    {
        return (getParent() instanceof XSANResources &&
                parentVID <= XmlConfigConst.VID_REGULAR_DRIVES);
    }

    public final boolean isStandaloneDrive()
    {
        return (getParent() instanceof XSANResources &&
                ( isStandaloneRegularDrive() || isPhysicalTapeLibrary() || isPhysicalTapeDrive() ));
    }

	public final boolean isDirectAccessVirtualTape() { return (getType()==25); }
    public final boolean isDATape() { return (getType()==25); }
   	public final boolean isVirtualTapeLibrary() { return (getType()==26); }
   	public final boolean isVirtualTapeDrive() { return (getType()==27); }

   	/**
   	 * Standalone drives are those held directly by the drives collection rather than by a library.
   	 */
   	public final boolean isStandaloneVirtualTapeDrive() {
		boolean ret = false;
		if ( isVirtualTapeDrive() && getParent() instanceof XVirtualTapeDrives )
			ret = true;
		
		return ret;
	}

	/**
	 * SIR drives are created with a drive model whose product ID starts with "SIR" (the flag
	 * SIRUtil picks them by), so a virtual tape drive with such a product ID is a SIR drive.
	 */
	public final boolean isSIRVirtualTapeDrive() {
		return isVirtualTapeDrive() && getInquiryString().getProductID().trim().startsWith("SIR");
	}

	/**
	 * True when the bridge's SIR cluster lists this device as a data storage of a hash slice or
	 * as an index storage of a node. Without cluster information the device is outside it.
	 */
	public final boolean isInSIRClusterDisk() {
		XSANBridge xsb = getSANBridge();
		// The bridge's user object must be a GuiSANBridge. A missing cluster reply means no
		// membership.
		SirGetClusterRes clusterRes = ((GuiSANBridge)xsb.getUserObject()).getSIRClusterInfo();
		if (clusterRes == null)
			return false;

		// Walks each node's index storages, then each of its hash slices' data storages, matching
		// the storage id against this device's ID.
		for (SirNode node : clusterRes.cluster.param1.node) {
			for (SirStorage storage : node.hashAssignment.indexStorageList.sirStorage) {
				if (storage.id == getID())
					return true;
			}
			for (SirHashSlice hashSlice : node.hashAssignment.hashSlice) {
				for (SirStorage storage : hashSlice.dataStorageList.sirStorage) {
					if (storage.id == getID())
						return true;
				}
			}
		}
		return false;
	}

    @Override
    final public void cleanup()
    {
        super.cleanup();
    }
    
    public final XFileSystem getFileSystem()    {        return xfs;    }
    
    public final void setFileSystem(XFileSystem xfs)
    {
        if (xfs != null)
            xfs.parent = this;
        this.xfs = xfs;
    }
    
    /**
     * Default companion names append the ID. For example, device 7 gets "__SNAPSHOT__7".
     */
    public final String getDefaultTimemarkDeviceName()
    {
        return "__SNAPSHOT__" +
               String.valueOf(getID());
    }

    public final String getDefaultCacheResourceName()
    {
        return "__CACHE__" +
                String.valueOf(getID());
    }

    public final String getDefaultHotZoneResourceName()
    {
        return "__HOTZONE__" +
               String.valueOf(getID());
    }

    /**
     * Pads the index to three digits by keeping the last three characters of "000" plus the
     * number. Index 5 gives "pool-METADRIVE005", while 1234 is cut to "234".
     */
    public final String getDefaultMetaDriveName(int idx) 
    {
        String s2 = "000" + String.valueOf(idx);
        return getName() + "-" + "METADRIVE" + 
                                 s2.substring(s2.length() - 3);
    }
    public final String getDefaultDataDriveName(int idx)
    {
        String s2 = "000" + String.valueOf(idx);
        return getName() + "-" + "DATADRIVE" + 
                                 s2.substring(s2.length() - 3);
    }
    /**
     * Reverses the default drive names: "pool-DATADRIVE005" gives "pool". A pool drive whose name
     * lacks the marker returns its whole name.
     */
    public final String getParentResourceName()
    {
        int idx;
        if ( isQFSMetaDrive() ) {
            idx = name.indexOf("-METADRIVE");
            if ( idx >= 0 )
                return name.substring(0, idx);
        }
        if ( isQFSDataDrive() ) {
            idx = name.indexOf("-DATADRIVE");
            if ( idx >= 0 )
                return name.substring(0, idx);
        }
        return getName();
    }
    
    public final void setTmOperationStartTime(long time){
    	m_dvd.getTimeMarkStatus().setStartTime(time);
    	markRefresh();
    }
    
    public final long getTmOperationStartTime(){
    	return m_dvd.getTimeMarkStatus().getStartTime();
    }
    
    public final void setTmOperationEndTime(long time){
    	m_dvd.getTimeMarkStatus().setEndTime(time);
    	markRefresh();
    }

    public final long getTmOperationEndTime(){
    	return m_dvd.getTimeMarkStatus().getEndTime();
    }
    /**
     * Finished once the status leaves 0 or an end time has been set, the same rule as for snapshot
     * copy.
     */
    public final boolean isTmOperationFinished()
    {
        return ( getTmOperationStatus() != 0 || getTmOperationEndTime() != 0 );
    }
    
    final public void setTmOperationKBytesCopied(long data){
    	m_dvd.getTimeMarkStatus().setKBytesCopied(data);
    	markRefresh();
    }
    
    final public long getTmOperationKBytesCopied(){
    	return m_dvd.getTimeMarkStatus().getKBytesCopied();
    }
    
    final public void setTmOperationTargetID(int id){
    	m_dvd.getTimeMarkStatus().setTargetID(id);
    	markRefresh();
    }

	public final int getTmOperationTargetID() {
		return m_dvd.getTimeMarkStatus().getTargetID();
	};

	public final int getTmOperationPrevTargetID() {
		return m_dvd.getTimeMarkStatus().getPrevTargetID();
	};

	public final void setTmOperationSourceID(int sourceID) {
		m_dvd.getTimeMarkStatus().setSourceID(sourceID);
		markRefresh();
	};

	public final int getTmOperationSourceID() {
		return m_dvd.getTimeMarkStatus().getSourceID();
	};

	public final int getTmOperationPrevSourceID() {
		return m_dvd.getTimeMarkStatus().getPrevSourceID();
	};

	public final void setTmOperationStatus(int status) {
		m_dvd.getTimeMarkStatus().setStatus(status);
		markRefresh();
	};

	public final int getTmOperationStatus() {
		return m_dvd.getTimeMarkStatus().getStatus();
	};

	public final void setTimeMarkStarted(boolean started) {
		this.timemarkStarted = started;
	};

	public final boolean isTimeMarkStarted() {
		return this.timemarkStarted;
	};

	public final int getTimeMarkOperation() {
		return m_dvd.getTimeMarkStatus().getOperation();
	};

	public final void setTimeMarkOperation(int operation) {
		m_dvd.getTimeMarkStatus().setOperation(operation);
		markRefresh();
	}

	public final long getTimeMarkStamp() {
		return m_dvd.getTimeMarkStatus().getTimestamp();
	}

	public final void setTimeMarkStamp(long stamp) {
		m_dvd.getTimeMarkStatus().setTimestamp(stamp);
		markRefresh();
	}

	public final int getChangeCount() {
		return m_dvd.getTimeMarkStatus().getChangeCount();
	};

	/**
	 * Marks a refresh only when the count actually changes, so repeated polls with the same value
	 * stay quiet.
	 */
	public final void setChangeCount(int count) {
		if (m_dvd.getTimeMarkStatus().getChangeCount() != count) {
			m_dvd.getTimeMarkStatus().setChangeCount(count);
			markRefresh();
		}
	};

	public final int getPrevChangeCount() {
		return timemarkChangeCountPrev;
	}

	public final void setPrevChangeCount(int count) {
		this.timemarkChangeCountPrev = count;
	};

	public final long getSelectedTimestamp() {
		return m_dvd.getTimeMarkStatus().getSelectedTimestamp();
	}

	/**
	 * Unlike the other time mark setters, this does not mark a refresh.
	 */
	public final void setSelectedTimestamp(long timestamp) {
		m_dvd.getTimeMarkStatus().setSelectedTimestamp(timestamp);
	}

	public final boolean isInSnapshotGroup() {
		return (this.getSnapshotGroupID() > 0);
	}

	/**
	 * Operation 0 is what the copy checks test, and 1 is what the rollback check tests. A source
	 * is busy until the operation finishes.
	 */
	public final boolean isTimeMarkCopySource() {
		if ((this.getTimeMarkOperation() == 0)
				&& (this.getTmOperationSourceID() == this.getID())) {
			if (!this.isTmOperationFinished())
				return true;
		}
		return false;
	}

	public final boolean isTimeMarkCopyTarget() {
		if ((this.getTimeMarkOperation() == 0)
				&& (this.getTmOperationTargetID() == this.getID())) {
			if (!this.isTmOperationFinished())
				return true;
		}
		return false;
	}

	public final boolean isTimeMarkCopyInProgress() {
		return (this.isTimeMarkCopyTarget() || this.isTimeMarkCopySource());
	}

	public final boolean isTimeMarkRollbackInProgress() {
		if (this.getTimeMarkOperation() == 1) {
			if (!this.isTmOperationFinished())
				return true;
		}
		return false;
	}

	/**
	 * Short name of the stored filesystem's class. Empty when there is none or the class is not
	 * listed.
	 */
	public final String getNASFileSystemTypeStr() {
		if (xfs == null)
			return "";
		if (xfs instanceof XEXT2FileSystem)
			return "EXT2";
		if (xfs instanceof XEXT3FileSystem)
			return "EXT3";
		if (xfs instanceof XReiserFileSystem)
			return "ReiserFS";
		if (xfs instanceof XJFSFileSystem)
			return "JFS";
		if (xfs instanceof XXFSFileSystem)
			return "XFS";
		if (xfs instanceof XQFSFileSystem)
			return "QFS";
		if (xfs instanceof XUFSSUNFileSystem)
			return "UFS";
		if (xfs instanceof XVXFSFileSystem)
			return "VXFS";
		return "";
	}

	public final String getMountOptions() {
		if (xfs == null)
			return "";
		return xfs.getMountOptions();
	}

	public final String getFormatOptions() {
		if (xfs == null)
			return "";
		return xfs.getFormatOptions();
	}

	/**
	 * 512 is the block size when no filesystem is attached.
	 */
	public final int getBlockSize() {
		if (xfs == null)
			return 512;
		else
			return xfs.getBlockSize();
	}

	public final void setNASState(int state) {
		m_dvd.getNASStatus().setState(state);
		markRefresh();
	}

	public final int getNASState() {
		return m_dvd.getNASStatus().getState();
	}

	public final void setNASProgress(int progress) {
		m_dvd.getNASStatus().setProgress(progress);
		markRefresh();
	}

	public final int getNASProgress() {
		return m_dvd.getNASStatus().getProgress();
	}

	public final void setNASStatus(int status) {
		m_dvd.getNASStatus().setStatus(status);
		markRefresh();
	}

	public final int getNASStatus() {
		return m_dvd.getNASStatus().getStatus();
	}

	public final Enumeration enumISCSIInitiators() {
		return getISCSIInitiatorList().elements();
	}

	/**
	 * For each client that has an iSCSI device with this ID, every initiator of that client is
	 * added, not only those tied to this device.
	 */
	public final Vector getISCSIInitiatorList() {
		Vector theISIList = new Vector();
		XSANBridge xsb = this.getSANBridge();
		XSANClient xsc = null;
		Enumeration enumSC = xsb.enumSANClients();
		while (enumSC.hasMoreElements()) {
			xsc = (XSANClient) enumSC.nextElement();
			XISCSIVirtualDevice xivd = xsc.getiSCSIDevice(id);
			if (xivd == null)
				continue;
			Enumeration enumII = xsc.enumISCSIInitiators();
			while (enumII.hasMoreElements()) {
				XISCSIInitiator xii = (XISCSIInitiator) enumII.nextElement();
				theISIList.addElement(xii);
			}
		}
		return theISIList;
	}

	public final Enumeration enumISCSIVirtualDevices() {
		return getISCSIVirtualDeviceList().elements();
	}

	/**
	 * Builds fresh connection objects, one per client at the first match. Each carries this ID,
	 * the client, and the parent target's ID, or -1 when the device has no target parent. The
	 * device's target access is copied in.
	 */
	public final Vector getISCSIVirtualDeviceConnectionList() {
		Vector theVDCList = new Vector();
		ISCSIVirtualDeviceConnection isvdconn = null;
		XSANClient xsc = null;
		XISCSIVirtualDevice xisvd = null;
		XISCSITarget xit = null;

		XSANBridge xsb = this.getSANBridge();
		Enumeration enumSC = xsb.enumSANClients();
		while (enumSC.hasMoreElements()) {
			xsc = (XSANClient) enumSC.nextElement();
			Enumeration enumISVD = xsc.enumiSCSIDevices();
			while (enumISVD.hasMoreElements()) {
				xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
				xit = (XISCSITarget) xisvd.getParent();
				if (xisvd.getID() == this.id) {
					isvdconn = new ISCSIVirtualDeviceConnection(this.id, xsc,
							xit == null ? -1 : xit.getID());
					isvdconn.setAccess(xisvd.getTargetAccess());
					theVDCList.addElement(isvdconn);
					break;
				}
			}
		}
		return theVDCList;
	}
	
	/**
	 * remove all ISCSIVirtualDeviceConnection from list of this iscsi target.
	 */
	public void removeISCSIVirtualDeviceConnectionFromList(int targetID) {
		removeISCSIVirtualDeviceConnectionFromList(-1, targetID);
	}
	
	/**
	 * Remove ISCSIVirtualDeviceConnection from list of this targetID for given clientID.
	 * if clientID is negative, removes all ISCSIVirtualDeviceConnection for this targetID.
	 */
	public void removeISCSIVirtualDeviceConnectionFromList(int clientID, int targetID) {
		if(m_isvdConnectionList == null) {
			return;
		}
		ISCSIVirtualDeviceConnection isvdc = null;
		
		// Walks from the end so that removing an element does not shift elements not yet visited.
		for(int i = m_isvdConnectionList.size()-1; i >= 0; i--) {
			isvdc = (ISCSIVirtualDeviceConnection)m_isvdConnectionList.elementAt(i);

			if(isvdc == null) {
				continue;
			}
			if(clientID >= 0 && isvdc.getClientID() != clientID) {
				continue;
			}
			if(isvdc.getTargetID() != targetID) {
				continue;
			}
			m_isvdConnectionList.removeElementAt(i);
		}
	}
	
	/**
	 * Exact match on both IDs within the cached list. Null when the list was never built.
	 */
	public ISCSIVirtualDeviceConnection getISCSIVirtualDeviceConnection(int clientID, int targetID) {
		if(m_isvdConnectionList == null) {
			return null;
		}
		ISCSIVirtualDeviceConnection isvdc = null;
		
		for(int i = 0; i < m_isvdConnectionList.size(); i++) {
			isvdc = (ISCSIVirtualDeviceConnection)m_isvdConnectionList.elementAt(i);
			if(isvdc == null) {
				continue;
			}
			if(isvdc.getClientID() != clientID) {
				continue;
			}
			if(isvdc.getTargetID() != targetID) {
				continue;
			}
			return isvdc;
		}
		return null;
	}
	
	/**
	 * Does nothing until the cached list has been built, and skips a client and target pair
	 * already present. Access here comes from the target itself, not from a device.
	 */
	public void addISCSIVirtualDeviceConnectionToList(XSANClient xsc, XISCSITarget xit) {
		if(m_isvdConnectionList == null || xsc == null || xit == null) {
			return;
		}
		if(getISCSIVirtualDeviceConnection(xsc.getID(), xit.getID()) != null) {
			return;
		}
		ISCSIVirtualDeviceConnection isvdconn = new ISCSIVirtualDeviceConnection(
				this.id, xsc, xit.getID());
		isvdconn.setAccess(xit.getAccess());
		m_isvdConnectionList.addElement(isvdconn);
	}

	/**
	 * One target per matched iSCSI device, taken from that device's parent.
	 */
	public final Vector getAssignedISCSITargets() {
		Vector tList = new Vector();
		Vector theVDCList = this.getISCSIVirtualDeviceList();
		for (int i = 0; i < theVDCList.size(); i++) {
			XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice) theVDCList
					.elementAt(i);
			XISCSITarget xist = (XISCSITarget) xisvd.getParent();
			tList.add(xist);
		}
		return tList;
	}

	public final int getAssignedISCSITargetCount() {
		Vector tList = this.getISCSIVirtualDeviceList();
		return tList.size();
	}

	public final boolean isISCSITargetAssigned(XISCSITarget xist) {
		Vector tList = this.getAssignedISCSITargets();
		XISCSITarget t;
		for (int i = 0; i < tList.size(); i++) {
			t = (XISCSITarget) tList.elementAt(i);
			if (xist.getID() == t.getID())
				return true;
		}
		return false;
	}

	/**
	 * True if any mirror section resolves to a service-enabled disk. Unresolved sections are
	 * skipped.
	 */
	public final boolean isMirrorServiceEnabled() {
		XLocalDataSet lds = this.getMirrorDataSet();
		if (lds == null)
			return false;
		Enumeration enumPDS = lds.enumPDevSections();
		XPDevSection xpds = null;
		XPhysicalDev xpd = null;
		while (enumPDS.hasMoreElements()) {
			xpds = (XPDevSection) enumPDS.nextElement();
			xpd = xpds.getPhysicalDev(this.getSANBridge());
			if (xpd == null)
				continue;
			if (xpd.isServiceEnabledDisk())
				return true;
		}
		return false;
	}

	public XFileSystem cloneFileSystem(){
		return XmlUtil.cloneFileSystem(xfs);
	}

	/**
	 * Primary sections only, exact GUID match.
	 */
	public final boolean doesPrimaryContainGuid(String guid) {
		XLocalDataSet xlds = this.getPrimaryDataSet();
		if (xlds == null)
			return false;
		Enumeration enumPDS = xlds.enumPDevSections();
		XPDevSection xpds;
		while (enumPDS.hasMoreElements()) {
			xpds = (XPDevSection) enumPDS.nextElement();
			if (xpds.getGuid().equals(guid))
				return true;
		}
		return false;
	}

	/**
	 * Same test across every data set, mirrors included.
	 */
	public final boolean containsGuid(String guid) {
		Enumeration enumPDS = this.enumAllPDevSections();
		XPDevSection xpds;
		while (enumPDS.hasMoreElements()) {
			xpds = (XPDevSection) enumPDS.nextElement();
			if (xpds.getGuid().equals(guid))
				return true;
		}
		return false;
	}

	public final GetTimeMarkInfoRes getTimeMarkInfoRes() {
		return gtmi;
	}

	public final void setTimeMarkInfoRes(GetTimeMarkInfoRes info) {
		this.gtmi = info;
	}

	/**
	 * Needs an exact timestamp match against the last time mark reply. Without a reply, nothing is
	 * found.
	 */
	public final boolean hasTimeMarkInstance(int timestamp) {
		if (gtmi == null)
			return false;
		for (int i = 0; i < gtmi.tmInfo.length; i++) {
			if (timestamp == gtmi.tmInfo[i].timestamp)
				return true;
		}
		return false;
	}

	public final void setGeometry(XGeometry xgeo) {
		if (xgeo != null)
			xgeo.parent = this;
		this.xgeo = xgeo;
	}

	public final void setInquiryString(XInquiryString xinq) {
		if (xinq != null)
			xinq.parent = this;
		this.xinq = xinq;
	}

	/**
	 * A replica counts as local when its source server alias is the loopback address.
	 */
	public final boolean isLocalReplica() {
		if (isReplica()
				&& isReplicationEnabled()
				&& this.getRemoteAccessedDisk() != null
				&& this.getRemoteAccessedDisk().getServerAlias().equals(
						"127.0.0.1"))
			return true;
		else
			return false;
	}

	public final DVirtualDev getDVirtualDev() {
		return this.m_dvd;
	}

	public final void setDVirtualDev(DVirtualDev dvd) {
		this.m_dvd = dvd;
	}

	/**
	 * If this vdev is of the given resource type, adds to xpdList the first
	 * usable physical disk for the umap segment and for each PDev section of
	 * every local data set, skipping disks already in the list.
	 */
	protected final void getAllPDsForAllocation(int resourceType, Vector xpdList) {

		// The type gate lets the caller ask a companion resource only for its own kind, such as 9
		// for a snapshot resource, and adds nothing otherwise.
		if (this.getType() != resourceType || xpdList == null)
			return;
		XLocalDataSet xlds;
		XPDevSection xpds;
		XPhysicalDev xpd;
		XUmapSegment xus;
		xpd = null;
		XSANBridge xsb = this.getSANBridge();
		if (xsb == null)
			return;
		
		for (int i = 0; i < xldsList.size(); i++) {
			xlds = (XLocalDataSet) xldsList.elementAt(i);
			xus = xlds.getUmapSegment();

			// Each data set is expected to carry a umap segment here, since its GUID is read
			// directly.
			xpd = xsb.getFirstUsableAliasByGuid(xus.getGuid());

			// Deduplication relies on Vector.contains, which compares with equals.
			if (xpd != null && !xpdList.contains(xpd))
				xpdList.addElement(xpd);

			Enumeration enumPDS = xlds.enumPDevSections();
			while (enumPDS.hasMoreElements()) {
				xpds = (XPDevSection) enumPDS.nextElement();
				xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());

				if (xpd != null && !xpdList.contains(xpd))
					xpdList.addElement(xpd);
			}
		}
	}

	/**
	 * This function will return an Enumeration of all PDisks that make up this
	 * vdev and, for SAN, NAS and replica devices, its snapshot, cache and hot
	 * zone resources. For each guid the first usable disk is chosen.
	 */
	public final Enumeration enumAllPDsForAllocation() {
		Vector xpdList = new Vector();
		// first collect the pdisks of this vdev's own data sets
		getAllPDsForAllocation(this.getType(), xpdList);

		// then add the pdisks of its snapshot (9), cache (19) and hot zone (20) resources
		if (isSAN() || isNAS() || isSANReplica() || isNASReplica()) {
			XVirtualDev xvd = null;
			xvd = this.getSnapshotResource();
			if (xvd != null)
				xvd.getAllPDsForAllocation(9, xpdList);

			xvd = this.getCacheResource();
			if (xvd != null)
				xvd.getAllPDsForAllocation(19, xpdList);

			xvd = this.getHotZoneResource();
			if (xvd != null)
				xvd.getAllPDsForAllocation(20, xpdList);
		}

		return xpdList.elements();
	}

	/**
	 * True when the primary data set reports a service-enabled device.
	 */
	public final boolean isPrimaryServiceEnabled() {
		return (this.getPrimaryServiceEnabledDevice() != null);
	}

	public final XPhysicalDev getPrimaryServiceEnabledDevice() {
		XLocalDataSet lds;
		if (!this.isVirtualDevice())
			return null;
		lds = this.getPrimaryDataSet();
		if (lds != null)
			return lds.getServiceEnabledDevice();
		else
			return null;
	}

	public final XPDevSection getPrimaryServiceEnabledDeviceSection() {
		XLocalDataSet lds;
		if (!this.isVirtualDevice())
			return null;
		lds = this.getPrimaryDataSet();
		if (lds != null)
			return lds.getServiceEnabledDeviceSection();
		else
			return null;
	}

	public final XPhysicalDev getMirrorServiceEnabledDevice() {
		XLocalDataSet lds;
		if (!this.isVirtualDevice())
			return null;
		lds = this.getMirrorDataSet();
		if (lds != null)
			return lds.getServiceEnabledDevice();
		else
			return null;
	}

	public final XPDevSection getMirrorServiceEnabledDeviceSection() {
		XLocalDataSet lds;
		if (!this.isVirtualDevice())
			return null;
		lds = this.getMirrorDataSet();
		if (lds != null)
			return lds.getServiceEnabledDeviceSection();
		else
			return null;
	}

	/**
	 * The companion-resource queries below share one shape. When the feature is off or the
	 * resource cannot be resolved they give false, -1 or an empty string; otherwise they give the
	 * resource's own answer.
	 */
	public final boolean hasSnapshotMirror() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return false;
		return getSnapshotResource().hasMirror();
	}

	public final boolean hasCacheMirror() {
		if (!this.isCacheEnabled())
			return false;
		if (this.getCacheResource() == null)
			return false;
		return getCacheResource().hasMirror();
	}

	public final boolean hasHotZoneMirror() {
		if (!this.isHotZoneEnabled())
			return false;
		if (this.getHotZoneResource() == null)
			return false;
		return getHotZoneResource().hasMirror();
	}

	public final boolean isSnapshotOnline() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return false;
		return getSnapshotResource().isOnline();
	}

	public final boolean isCacheOnline() {
		if (!this.isCacheEnabled())
			return false;
		if (this.getCacheResource() == null)
			return false;
		return getCacheResource().isOnline();
	}

	public final boolean isHotZoneOnline() {
		if (!this.isHotZoneEnabled())
			return false;
		if (this.getHotZoneResource() == null)
			return false;
		return getHotZoneResource().isOnline();
	}

	public final boolean doesSnapshotNeedResync() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return false;
		return getSnapshotResource().needResync();
	}

	public final boolean doesCacheNeedResync() {
		if (!this.isCacheEnabled())
			return false;
		if (this.getCacheResource() == null)
			return false;
		return getCacheResource().needResync();
	}

	public final boolean doesHotZoneNeedResync() {
		if (!this.isHotZoneEnabled())
			return false;
		if (this.getHotZoneResource() == null)
			return false;
		return getHotZoneResource().needResync();
	}

	public final boolean isSnapshotInSync() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return false;
		return getSnapshotResource().isInSync();
	}

	public final boolean isCacheInSync() {
		if (!this.isCacheEnabled())
			return false;
		if (this.getCacheResource() == null)
			return false;
		return getCacheResource().isInSync();
	}

	public final boolean isHotZoneInSync() {
		if (!this.isHotZoneEnabled())
			return false;
		if (this.getHotZoneResource() == null)
			return false;
		return getHotZoneResource().isInSync();
	}

	/**
	 * Reads the suspended flag from the property itself, so no resource device has to resolve.
	 */
	public final boolean isCacheSuspended() {
		if (!this.isCacheEnabled())
			return false;
		if (getCacheProperty() == null)
			return false;
		return getCacheProperty().getSuspended();
	}

	public final boolean isHotZoneSuspended() {
		if (!this.isHotZoneEnabled())
			return false;
		if (getHotZonePolicy() == null)
			return false;
		return getHotZonePolicy().getSuspended();
	}

	/**
	 * Unlike its neighbours, this reports true when snapshot is enabled but the resource cannot be
	 * resolved.
	 */
	public final boolean isSnapshotIncomplete() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return true;
		return getSnapshotResource().isIncomplete();
	}

	public final int getSnapshotID() {
		if (!this.isSnapshotEnabled())
			return (-1);
		if (this.getSnapshotResource() == null)
			return (-1);
		return this.getSnapshotResource().getID();
	}

	public final int getCacheID() {
		if (!this.isCacheEnabled())
			return (-1);
		if (getCacheResource() == null)
			return (-1);
		return getCacheResource().getID();
	}

	public final int getZoneSizeKB() {
		// -1 means hot zone is off or has no policy.
		Debug.out(3L, "XVD   ", "getZoneSizeKB()");
		if (!this.isHotZoneEnabled())
			return (-1);
		if (getHotZonePolicy() == null)
			return (-1);
		return getHotZonePolicy().getZoneSizeKB();
	}

	public final String getCacheName() {
		if (!this.isCacheEnabled())
			return "";
		if (getCacheResource() == null)
			return "";
		return getCacheResource().getName();
	}

	@Override
	public final void refreshDNode(XMLNode node) {
		if (node.cmd == XMLNodeParser.CMD_TYPE_ADD) {
			m_dvd = new DVirtualDev(node, null);
		} else if (node.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
			m_dvd.updateNode(node);
		}
	};

	public final boolean isHotZoneAccessible() {
		return m_dvd.isHotZoneAccessible();
	}

	public final void setHotZoneAccessible(boolean flag) {
		m_dvd.setHotZoneAccessible(flag);
	}

	public final boolean isCacheAccessible() {
		return m_dvd.isCacheAccessible();
	}

	public final boolean isSnapshotAccessible() {
		return m_dvd.isSnapshotAccessible();
	}

	public final boolean isVirtualDevAccessible() {
		return m_dvd.isVirtualDevAccessible();
	}

	/**
	 * Duplicates are kept. DELETE in traverseChildren removes only the first matching item.
	 */
	public final void addInfoItem(XInfoItem xii) {
		if (xii != null)
			xii.parent = this;
		xiiList.addElement(xii);
	}

	public final void removeInfoItem(XInfoItem xii) {
		xiiList.removeElement(xii);
	}

	public XInfoItem getInfoItem(String name) {
		XInfoItem xi;
		for (int i = 0; i < xiiList.size(); i++) {
			xi = (XInfoItem) xiiList.elementAt(i);
			if (xi.getName().equalsIgnoreCase(name)) {
				return xi;
			}
		}
		return null;
	}

	/**
	 * A null name matches on value alone. Matching ignores case, and the first hit wins.
	 */
	public XInfoItem getInfoItem(String name, String value) {
		XInfoItem xi;
		for (int i = 0; i < xiiList.size(); i++) {
			xi = (XInfoItem) xiiList.elementAt(i);
			if (name != null) {
				if (xi.getName().equalsIgnoreCase(name)
						&& xi.getValue().equalsIgnoreCase(value))
					return xi;
			} else {
				if (xi.getValue().equalsIgnoreCase(value))
					return xi;
			}
		}
		return null;
	}

	public Vector getInfoItemList() {
		return xiiList;
	}

	/**
	 * Null, not empty, when this is not a pool drive or no bridge is reachable, so callers test
	 * for null.
	 */
	public final Vector findQFSDrives() {
		if (this.isQFSDrive()) {
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				Vector drList = xsb.findQFSDrives(getQFSGuid());
				return drList;
			}
		}
		return null;
	}

	/**
	 * The parent is the one pool drive whose qfsguid equals its own guid.
	 */
	public final boolean isQFSParentDrive() {
		return (isNAS() || isNASReplica())
		    && getQFSGuid() != null
				&& getQFSGuid().equals(getGuid());
	}

	/**
	 * NAS or NAS replica with a non-empty qfsguid and role "meta".
	 */
	public boolean isQFSMetaDrive() {
	    return (isNAS() || isNASReplica())
            && getQFSGuid() != null
            && getQFSGuid().length() > 0 && qfstype.equalsIgnoreCase("meta");
	}

	public boolean isQFSDataDrive() {
		return (isNAS() || isNASReplica())
        && getQFSGuid() != null
        && getQFSGuid().length() > 0 && qfstype.equalsIgnoreCase("data");
	}

	public boolean isQFSDrive() {
		return isQFSDataDrive() || isQFSMetaDrive() || isQFSParentDrive();
	}

	/**
	 * A meta or data drive that is not also the pool's parent.
	 */
	public boolean isQFSDriveOnly() {
		return (isQFSDataDrive() || isQFSMetaDrive())
				&& !isQFSParentDrive();
	}

	public int getQFSDataDriveCount() {
		return getQFSDataDrives().size();
	}

	public Enumeration enumQFSDataDrives() {
		return getQFSDataDrives().elements();
	}

	/**
	 * Unlike findQFSDrives, this returns an empty vector rather than null, so the count and
	 * enumeration helpers are null-safe.
	 */
	public Vector getQFSDataDrives() {
		if (this.isQFSDrive()) {
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				return xsb.findQFSDataDrives(getQFSGuid());
			}
		}
		return new Vector();
	}

	public int getQFSMetaDriveCount() {
		return getQFSMetaDrives().size();
	}

	public Enumeration enumQFSMetaDrives() {
		return getQFSMetaDrives().elements();
	}

	public Vector getQFSMetaDrives() {
		if (this.isQFSDrive()) {
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				return xsb.findQFSMetaDrives(getQFSGuid());
			}
		}
		return new Vector();
	}

  /**
   * Reverse lookup: scans every device of types 1 to 4 for the one whose snapshot, cache or hot
   * zone resource is this exact object. Null for other types or when no source is found.
   */
  public XVirtualDev getSourceResource()
  {
    if (isSnapshotResource() || isCacheResource() || isHotZoneResource())
    {
      XSANBridge xsb = getSANBridge();
      if (xsb != null)
      {
        int[] resourceTypes = { 1, 2, 3, 4 };
        Enumeration enumVDs = xsb.xlr.enumVirtualDevs(resourceTypes);
        while (enumVDs.hasMoreElements())
        {
          XVirtualDev xvdSrc = (XVirtualDev) enumVDs.nextElement();
          if ((isSnapshotResource() && xvdSrc.getSnapshotResource() == this) ||
              (isCacheResource() && xvdSrc.getCacheResource() == this) ||
              (isHotZoneResource() && xvdSrc.getHotZoneResource() == this))
            return xvdSrc;
        }
      }
    }

    return null;
  }

	/**
	 * Only cache resources can belong to a group. The first cache-enabled group whose cache VID
	 * equals this ID wins.
	 */
	public XSnapshotGroup getSourceSnapshotGroup()
	{
		if (this.isCacheResource())
		{
			XSANBridge xsb = getSANBridge();
			if (xsb == null)
				return null;
			XSnapshotGroupList xsgl = xsb.getSnapshotGroupList();
			if (xsgl == null)
				return null;

			Enumeration enumSGs = xsgl.enumSnapshotGroups(false);
			while (enumSGs.hasMoreElements())
			{
				XSnapshotGroup xsg = (XSnapshotGroup) enumSGs.nextElement();
				if (xsg.isCacheEnabled() && xsg.getCacheVID() == this.getID())
					return xsg;
			}
		}
		return null;
	}

	public final void setLocationVID(int locationVID) {
		m_dvd.setLocationVID(locationVID);
		this.markRefresh();
	}

	public final int getLocationVID() {
		return m_dvd.getLocationVID();
	}

	public final void setParentLibVID(int parentLibVID) {
		m_dvd.setParentLibVID(parentLibVID);
		this.markRefresh();
	}

	public final int getParentLibVID() {
		return m_dvd.getParentLibVID();
	}

	/**
	 * -1 when no runtime holder is present.
	 */
	public final int getSlot() {
		if (m_dvd != null) {
			return m_dvd.getSlot();
		} else
			return -1;
	}

	/**
	 * In a slot means the tape's location VID equals the ID of any virtual tape library.
	 */
	public final boolean isInSlot() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		DTLEStatus dts = m_dvd.getTLEStatus();
		int parentID = dts.getLocationVID();
		Vector libList = xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		for (int i = 0; i < libList.size(); i++) {
			xvtl = (XVirtualDev) libList.elementAt(i);
			if (parentID == xvtl.getID())
				return true;
		}
		return false;
	}

	/**
	 * Standalone drives are checked first, then the drives inside each library, matching the
	 * tape's location VID.
	 */
	public final boolean isInTapeDrive() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		DTLEStatus dts = m_dvd.getTLEStatus();
		int parentID = dts.getLocationVID();
		Vector driveList = xsb.getVirtualTapeDrives();
		XVirtualDev xvdrive = null;
		for (int i = 0; i < driveList.size(); i++) {
			xvdrive = (XVirtualDev) driveList.elementAt(i);
			if (xvdrive.getID() == parentID)
				return true;
		}
		Vector libList = xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		Enumeration enumDrives = null;
		for (int i = 0; i < libList.size(); i++) {
			xvtl = (XVirtualDev) libList.elementAt(i);
			enumDrives = xvtl.enumVirtualTapeDrives();
			while (enumDrives.hasMoreElements()) {
				xvdrive = (XVirtualDev) enumDrives.nextElement();
				if (xvdrive.getID() == parentID)
					return true;
			}
		}
		return false;
	}

	public final boolean isInVirtualTapeDriveOfLibrary() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		DTLEStatus dts = m_dvd.getTLEStatus();
		int parentID = dts.getLocationVID();
		Vector libList = xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		Enumeration enumDrives = null;
		for (int i = 0; i < libList.size(); i++) {
			xvtl = (XVirtualDev) libList.elementAt(i);
			XVirtualDev xvdrive = null;
			enumDrives = xvtl.enumVirtualTapeDrives();
			while (enumDrives.hasMoreElements()) {
				xvdrive = (XVirtualDev) enumDrives.nextElement();
				if (xvdrive.getID() == parentID)
					return true;
			}
		}
		return false;
	}

	/**
	 * True when the tape's location resolves to a device that is a standalone virtual tape drive.
	 */
	public final boolean isInStandaloneTapeDrive() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			Debug.out(0L,
					"XVD   ", "xsb is null");
			return false;
		}
		DTLEStatus dts = m_dvd.getTLEStatus();
		Debug.out(2L,"XVD   ","Location VID = " +dts.getLocationVID());
		XVirtualDev xvd = xsb.getVirtualDev(dts.getLocationVID());
		if (xvd == null) {
			Debug.out(0L,"XVD   ", "xvd is null");
			return false;
		}
		return xvd.isStandaloneVirtualTapeDrive();
	}

	public final int getTapeDriveVID() {
		if (m_dvd != null) {
			return m_dvd.getLocationVID();
		} else
			return -1;
	}

	/**
	 * Location 0 or the repository's ID both count as the vault.
	 */
	public final boolean isInVirtualVault() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		return (this.getLocationVID() == 0)
		    || this.getLocationVID() == xsb.getRepositoryID();
	}

	public final boolean isTLERepository() {
		return (this.getType() == 23);
	}

	public final boolean isTLEPhysicalTapeLibrary() {
		return (parentVID == XmlConfigConst.TLE_PHYSICAL_TAPE_LIBRARIES_VID);
	}

	/**
	 * Either the parent is the fixed TLE drives group, or the parent device is itself a TLE
	 * physical library.
	 */
	public final boolean isTLEPhysicalTapeDrive() {
		if (parentVID == XmlConfigConst.TLE_PHYSICAL_TAPE_DRIVES_VID)
			return true;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		XVirtualDev xvd = xsb.getVirtualDev(parentVID);
		if (xvd == null)
			return false;
		return xvd.isTLEPhysicalTapeLibrary();
	}

	public final boolean isInVirtualLibrary() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		Enumeration enumVTL = xsb.enumTLEVirtualTapeLibraries();
		XVirtualDev xvtl;
		int locationVID = getLocationVID();
		while (enumVTL.hasMoreElements()) {
			xvtl = (XVirtualDev) enumVTL.nextElement();
			if (xvtl.getID() == locationVID)
				return true;
		}
		return false;
	}

	public final Enumeration enumVirtualTapeDrives() {
		return xvtdList.elements();
	}

	public final Vector getVirtualTapeDrives() {
		return xvtdList;
	}

	public final XVirtualDev getVirtualTapeDrive(int id) {
		for (int i = 0; i < xvtdList.size(); i++) {
			XVirtualDev vd = (XVirtualDev) xvtdList.elementAt(i);
			if (vd.getID() == id) {
				return vd;
			}
		}
		return null;
	}

	public final int getVirtualTapeDriveCount() {
		return xvtdList.size();
	}

	/**
	 * Numbers a drive still at -1 from the bridge's ID counter and advances the counter. The drive
	 * is then inserted before the first name that sorts after it ignoring case, so equal names go
	 * after existing ones. For example, "Drive-B" added to [Drive-A, Drive-C] gives [Drive-A,
	 * Drive-B, Drive-C].
	 */
	public final void addVirtualTapeDrive(XVirtualDev vd) {
		if (vd == null)
			return;

		// Retrieve the virtual device id
		if (vd.getID() == -1) {
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				// If the bridge's logical resources reference is not set yet, it is fetched before
				// numbering.
				if (xsb.xlr == null && this.getSANBridge() != null)
					xsb.xlr = this.getSANBridge().getLogicalResources();
				if (xsb.xlr != null) // xlr may be null now
				{
					vd.setID(xsb.xlr.getNextVDevID());
					xsb.xlr.increaseVDevID();
				}
			}
		}

		vd.parent = this;

		// Sort the drive list with drive name in ascending order
		for (int i = 0; i < xvtdList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) xvtdList.elementAt(i);
			if (vd.getName().compareToIgnoreCase(xvd.getName()) < 0) {
				xvtdList.insertElementAt(vd, i);
				return;
			}
		}
		xvtdList.addElement(vd);
	}

	public final void removeVirtualTapeDrive(XVirtualDev vd) {
		xvtdList.removeElement(vd);
	}

	/**
	 * Collects tapes located in any drive that getVirtualTapeDrives lists, not only in this drive.
	 * A tape appears once for each drive it matches.
	 */
	public final Vector getVirtualTapesInStandaloneDrive() {
		Vector tapes = new Vector();

		if (this.isVirtualTapeDrive()) {
			XSANBridge xsb = getSANBridge();
			if (xsb == null)
				return tapes;
			Vector drives = xsb.getVirtualTapeDrives();
			if (drives == null)
				return tapes;

			Enumeration enumVT = xsb.enumVirtualTapes();
			while (enumVT.hasMoreElements()) {
				XVirtualDev xvt = (XVirtualDev) enumVT.nextElement();
				for (int i = 0; i < drives.size(); i++) {
					XVirtualDev xvd = (XVirtualDev) drives.elementAt(i);
					if (xvt.getLocationVID() == xvd.getID()) {
						tapes.add(xvt);
					}
				}
			}
		}
		return tapes;
	}

	/**
	 * Null entries are skipped when counting.
	 */
	public final int getVirtualTapeCount(boolean includeTapesInDrives) {
		int count = 0;
		Enumeration enumT = enumVirtualTapes(includeTapesInDrives);
		if (enumT != null) {
			while (enumT.hasMoreElements()) {
				XVirtualDev xvd = (XVirtualDev) enumT.nextElement();
				if (xvd != null)
					count++;
			}
		}
		return count;
	}

	/**
	 * A drive returns at most the first tape located in it. A library delegates to the boolean
	 * form with tapes in drives excluded. Any other device gets an empty enumeration.
	 */
	public final Enumeration enumVirtualTapes() // call enumVirtualTapes(boolean) for tape library, otherwise the tapes in drive will be ignored
	{
		if (this.isVirtualTapeDrive()) {
			Vector vtList = new Vector();
			XSANBridge xsb = getSANBridge();
			if (xsb == null || xsb.xlr == null || xsb.xlr.xtle == null || xsb.xlr.xtle.getVirtualTapes() == null)
				return vtList.elements();
			Enumeration enumVT = xsb.enumVirtualTapes();
			while (enumVT.hasMoreElements()) {
				XVirtualDev xvt = (XVirtualDev) enumVT.nextElement();
				if (xvt.getLocationVID() == this.getID()) {
					vtList.add(xvt);
					return vtList.elements();
				}
			}
		}
		if (this.isVirtualTapeLibrary())
			return enumVirtualTapes(false);
		return new Vector().elements();
	}

	public final Enumeration enumVirtualTapes(boolean includeTapesInDrives) {
		if (!this.isVirtualTapeLibrary())
			return enumVirtualTapes();
		return getVirtualTapes(includeTapesInDrives).elements();
	}

  /**
   * A drive is free when no tape of the library, tapes in drives included, has its location set to
   * it. With no tapes at all, the live drive vector itself is returned, not a copy.
   */
  public final Vector getFreeDrivesInThisVLib()
  {
    Vector drives = this.getVirtualTapeDrives();
    Vector tapes = this.getVirtualTapes(true);
    if (drives == null || drives.size() <= 0)
      return new Vector();
    if (tapes == null || tapes.size() <= 0)
      return drives;

    Vector freeDrives = new Vector();
    for (int i = 0; i < drives.size(); i++)
    {
      boolean isFree = true;
      XVirtualDev xvd = (XVirtualDev) drives.elementAt(i);
      for (int j = 0; j < tapes.size(); j++)
      {
        XVirtualDev xvt = (XVirtualDev) tapes.elementAt(j);
        if (xvt.getDVirtualDev().getTLEStatus().getLocationVID() == xvd.getID())
        {
          isFree = false;
          break;
        }
      }
      if (isFree)
        freeDrives.add(xvd);
    }

    return freeDrives;
  }

  public final Vector getFreeDrivesInStandalone()
  {
    return getFreeDrivesInStandalone(getSANBridge());
  }

  /**
   * Same rule across all the bridge's drives and tapes.
   */
  public static final Vector getFreeDrivesInStandalone(XSANBridge xsb)
  {
    Vector freeDrives = new Vector();
    if (xsb == null)
      return freeDrives;

    Vector drives = xsb.getVirtualTapeDrives();
    Vector tapes = xsb.getVirtualTapes();
    if (drives.size() == 0)
      return freeDrives;

    XVirtualDev xvd = null;
    for (int i = 0; i < drives.size(); i++)
    {
      boolean isFree = true;
      xvd = (XVirtualDev) drives.elementAt(i);
      for (int j = 0; j < tapes.size(); j++)
      {
        XVirtualDev xvt = (XVirtualDev) tapes.elementAt(j);
        if (xvt.getDVirtualDev().getTLEStatus().getLocationVID() == xvd.getID())
        {
          isFree = false;
          break;
        }
      }
      if (isFree)
        freeDrives.add(xvd);
    }

    return freeDrives;
  }

	public final Vector getVirtualTapes(boolean includeTapesInDrives) {
		return getVirtualTapes(includeTapesInDrives, true);
	}

	/**
	 * Tapes located at this device come first, then, for each child drive, the tapes located in
	 * it. Stubs are filtered out only when includeStubTapes is false.
	 */
	public final Vector getVirtualTapes(boolean includeTapesInDrives, boolean includeStubTapes) {
		Vector vtList = new Vector();

		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return vtList;
		Vector vts = xsb.getVirtualTapes();

		for (int i = 0; i < vts.size(); i++) {
			XVirtualDev xvt = (XVirtualDev) vts.elementAt(i);
			if (xvt.getLocationVID() == this.getID()) {
			  if (includeStubTapes || !xvt.isStubTape())
            vtList.add(xvt);
			}
		}

		if (includeTapesInDrives) {
			Enumeration enumDR = this.enumVirtualTapeDrives();
			while (enumDR.hasMoreElements()) {
				XVirtualDev xvtd = (XVirtualDev) enumDR.nextElement();
				for (int i = 0; i < vts.size(); i++) {
					XVirtualDev xvt = (XVirtualDev) vts.elementAt(i);
					if (xvt.getLocationVID() == xvtd.getID()) {
						if (includeStubTapes || !xvt.isStubTape())
	            vtList.add(xvt);
					}
				}
			}
		}

		return vtList;
	}

	public boolean isSlotInUse(int slot)
	{
		return this.isSlotInUse(getVirtualTapes(true), slot);
	}

	public boolean isSlotInUse(Vector virtualTapes, int slot)
	{
	  return this.isSlotInUse(virtualTapes, slot, false);
	}

  /**
   * A slot counts as used when a tape holds that slot number, where negative means no slot.
   * Normally only tapes located in this library count, while checkSlotsForDrive counts a tape
   * anywhere.
   */
  public boolean isSlotInUse(Vector virtualTapes, int slot, boolean checkSlotsForDrive)
  {
    for (int i = 0; i < virtualTapes.size(); i++)
    {
      XVirtualDev xvd = (XVirtualDev) virtualTapes.elementAt(i);
      if (xvd.getSlot() >= 0 && slot == xvd.getSlot() &&
          (checkSlotsForDrive || xvd.getLocationVID() == this.id))
      {
        return true;
      }
    }
    return false;
  }

	/**
	 * With checkSlotsForDrive, the tape forTapeVid itself is ignored, so a tape's own slot reads
	 * as free for it.
	 */
	public boolean isSlotInUse(Vector virtualTapes, int slot, boolean checkSlotsForDrive, int forTapeVid)
	{
	  for (int i = 0; i < virtualTapes.size(); i++)
	  {
      XVirtualDev xvd = (XVirtualDev) virtualTapes.elementAt(i);
      if (xvd.getSlot() >= 0 && slot == xvd.getSlot() &&
          (checkSlotsForDrive ? xvd.getID() != forTapeVid : xvd.getLocationVID() == this.id))
	    {
	      return true;
	    }
	  }
	  return false;
	}

	public final int[] getFreeSlots() {
		return this.getFreeSlots(false); // don't get free slot for a drive from other standalone drives
	}

	public final int[] getFreeSlots(int forTapeVid) {
		return this.getFreeSlots(true, false, forTapeVid);
	}

	public final int[] getFreeSlots(boolean checkSlotsForDrive) {
		return this.getFreeSlots(checkSlotsForDrive, false, -1);
	}

	public final int[] getFreeSlots(boolean checkSlotsForDrive, boolean isCountHomeSlots) {
		return this.getFreeSlots(checkSlotsForDrive, isCountHomeSlots, -1);
	}

	public final int[] getFreeSlots(boolean checkSlotsForDrive, boolean isCountHomeSlots, int forTapeVid) {
		return this.getFreeSlots(null, checkSlotsForDrive, isCountHomeSlots, forTapeVid);
	}

  /**
   * Returns the free slot numbers in ascending order from 0 to slots-1, trimmed to length. For
   * example, 5 slots with tapes in 1 and 3 give {0, 2, 4}. Null when there are no library
   * properties, 0 slots, or, with isCountHomeSlots, when the tape count already reaches the slot
   * count.
   */
  public final int[] getFreeSlots(Vector tapeList, boolean checkSlotsForDrive, boolean isCountHomeSlots, int forTapeVid)
  {
    int[] freeSlots = null;
    if (xtlp != null)
    {
      if (xtlp.getSlots() == 0)
        return null;

      int slots = xtlp.getSlots();
      Vector vdList = null;
      if (tapeList == null)
        vdList = getVirtualTapes(true);
      else
        vdList = tapeList;

      // if isCountHomeSlots == true, returns null when the tapes already fill every slot
      if (isCountHomeSlots && vdList.size() >= slots)
        return null;

      freeSlots = new int[slots];
      int count = 0;
      for (int i = 0; i < slots; i++)
      {
        if (this.isSlotInUse(vdList, i, checkSlotsForDrive, forTapeVid) == false)
        {
          freeSlots[count++] = i;
        }
      }

      if (count < freeSlots.length)
      {
        int[] tmpSlots = new int[count];
        System.arraycopy(freeSlots, 0, tmpSlots, 0, count);
        freeSlots = tmpSlots;
      }
    }

    return freeSlots;
  }

	public final void setVDSeqNo(int vdSeqNo) {
		this.vdSeqNo = vdSeqNo;
	}

	public final int getVDSeqNo() {
		return vdSeqNo;
	}

	public final void setIsLastVD(boolean isLastVD) {
		this.isLastVD = isLastVD;
	}

	public final boolean getIsLastVD() {
		return isLastVD;
	}

	/**
	 * Any non-empty qfsguid makes the device part of a multi-drive resource.
	 */
	public final boolean isMultiDriveResource() {
		return getQFSGuid() != null && getQFSGuid().length() > 0;
	}

	/**
	 * The private group's name is derived from the qfsguid, so all drives of one pool share it.
	 */
	public final XSnapshotGroup getPrivateGroup() {
		if (isMultiDriveResource() ) {
			XSANBridge xsb = this.getSANBridge();
			if (xsb != null) {
			XSnapshotGroup xsg = xsb.getSnapshotGroupByName(XSnapshotGroup.makePrivateGroupName(getQFSGuid()));
			return xsg;
			}
		}
		return null;
	}

	/**
	 * This method is used to get the devices whose parent VID is this physical tape library.
	 * @return Returns the drive list, or null if this is not a physical tape library.
	 */
	public final Vector getDrivesInPhysicalTapeLib() {

		if (!isPhysicalTapeLibrary())
		{
			return null;
		}

		// Scans every device in the logical resources, so a bridge is required.
		Enumeration enumVD = getSANBridge().getLogicalResources().enumVirtualDevs();
		XVirtualDev xvd = null;
		Vector driveList = new Vector();

		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev) enumVD.nextElement();
			if (xvd.getParentVID() == getID())
			{
				driveList.addElement(xvd);
			}
		}
		return driveList;
	}

	/**
	 * This method is used to get the count of devices assigned to this physical tape library.
	 * @return Returns the drive count, or 0 if this is not a physical tape library.
	 */
	public final int getDrivesCountInPhysicalTapeLib() {
		if (!isPhysicalTapeLibrary())
		{
			return 0;
		}

		return getDrivesInPhysicalTapeLib().size();
	}



	/**
	 * This method is used to find out whether any tape device has joined this tape library.
	 * @return Returns true if a tape device has joined, else returns false.
	 */
	public final boolean hasTapeDriveJoined()
	{
		// The parent must be an XSANResources for the cast. Children are found by their parentVID.
		if (!isTapeLibrary())
		{
			return false;
		}

		XSANResources xsr = (XSANResources) getParent();
		Enumeration enumVDs = xsr.enumVirtualDevs();
		while (enumVDs.hasMoreElements())
		{
			XVirtualDev dev = (XVirtualDev) enumVDs.nextElement();
			if (dev.isTapeDevice() && dev.getParentVID() == getID())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * This method is used to find out whether this tape device has joined a tape library.
	 *
	 * @return If the parent device is a tape library returns true, else return false.
	 */
	public final boolean isInTapeLibrary() {
		// The parent device is looked up by parentVID, which needs a bridge.
		if (!isTapeDevice())
			return false;
		XSANBridge xsb = this.getSANBridge();
		XVirtualDev dev = xsb.getVirtualDev(this.getParentVID());
		if (dev == null)
			return false;
		return dev.isTapeLibrary();
	}
    
    public final String getTapeBarcode()
    {
        if(!isTape() && !isDATape())return null;
        if( m_dvd == null)
            return null;
        
        return m_dvd.getTLEStatus().getBarcode();
    }

    /**
     * Retrieves the list of member devices enclosed by this device as a device grouping.
     *
     * @return list of XVirtualDev objects which all have this XVirtualDev as
     * their parent; empty if none.
     */
    public final Enumeration enumDeviceGroupingMembers() {
        return getDeviceGroupMembers().elements();
    }

    /**
     * Members are siblings in the parent XSANResources whose parentVID is this device's ID. The
     * parent must be of that class.
     */
    public final Vector getDeviceGroupMembers() {
        Vector members = new Vector();

        XSANResources xsr = (XSANResources) this.getParent();
        Enumeration enumVDs = xsr.enumVirtualDevs();
        while (enumVDs.hasMoreElements()) {
            XVirtualDev dev = (XVirtualDev) enumVDs.nextElement();
            if (dev.getParentVID() == this.getID()) {
                members.add(dev);
            }
        }

        return members;
    }

    public void setTapeUsedSize(long size) {
        this.tapeUsedSize = size;
    }

    public long getTapeUsedSize() {
        return tapeUsedSize;
    }

    public void setTLEStatus(int status) {
        tleStatus = status;
    }

    public int getTLEStatus() {
        return tleStatus;
    }

    public String getPTapeLibStatusStr()
    {
        // Codes 1 to 5 map to library states. Anything else, including -1, gives the not-available
        // text.
        switch (tleStatus) {
            case 1:
                return XmlConfigStr.PLIB_Stat_Initializing_text;
            case 2:
                return XmlConfigStr.PLIB_Stat_Free_text;
            case 3:
                return XmlConfigStr.PLIB_Stat_AddrNotConfigured_text;
            case 4:
                return XmlConfigStr.PLIB_Stat_Offline_text;
            case 5:
                return XmlConfigStr.PLIB_Stat_Online_text;
            default:
                return XmlConfigStr.VALUE_NA;
        }
    }

    public String getPTapeDriveStatusStr()
    {
        switch (tleStatus) {
            case 1:
                return XmlConfigStr.PDrive_Stat_Empty_text;
            case 2:
                return XmlConfigStr.PDrive_Stat_Loaded_text;
            case 3:
                return XmlConfigStr.PDrive_Stat_Ejected_text;
            case 4:
                return XmlConfigStr.PDrive_Stat_Offline_text;
            case 5:
                return XmlConfigStr.PDrive_Stat_PassThrough_text;
            default:
                return XmlConfigStr.VALUE_NA;
        }
    }

    /**
     * This method help to get the Physical devices associated with this virtual dev object
     * through its umap segments and physical device sections.
     */
    public Enumeration enumPhysicalDevices()
    {
        // Takes the umap segments of every data set but the sections of the primary only,
        // deduplicated with equals.
        Vector pdList = new Vector();
        XSANBridge xsb = getSANBridge();
        Enumeration enumUS = enumUmapSegments();
        while (enumUS.hasMoreElements()) {
            XUmapSegment xus = (XUmapSegment) enumUS.nextElement();
            XPhysicalDev xpd = xsb.getPhysicalDevByGuid(xus.getGuid());
            if (xpd != null && !pdList.contains(xpd)) {
                pdList.add(xpd);
            }
        }
        Enumeration enumPS = enumPDevSections();
        while (enumPS.hasMoreElements()) {
            XPDevSection xps = (XPDevSection) enumPS.nextElement();
            XPhysicalDev xpd = xsb.getPhysicalDevByGuid(xps.getGuid());
            if (xpd != null && !pdList.contains(xpd)) {
                pdList.add(xpd);
            }
        }
        return pdList.elements();
    }

    public final void setAccessibleMask(int mask) {
        m_dvd.setAccessibleMask(mask);
    }

    public final int getMirrorSyncThroughput() {
        return mirrorSyncThroughput;
    }
    
    public final void setMirrorSyncThroughput(int thr) {
		this.mirrorSyncThroughput = thr;
	}

	/**
	 * Maps the code to text. -2 and any unlisted value, including the initial -3, give unknown.
	 */
	public final String getMirrorSyncStatusStr()
	{
		switch(mirrorSyncStatus){
		
		case -2:
			return XmlConfigStr.MirrorState_Unknown;
		case -1:
			return XmlConfigStr.MirrorState_NoMirror;
		case 0:
			return XmlConfigStr.MirrorState_OutSync;
		case 1:
			return XmlConfigStr.MirrorState_InSync;
		case 2:
			return XmlConfigStr.MirrorState_ReSync;
		default:
			return XmlConfigStr.MirrorState_Unknown;
		}
	}
	public final void setMirrorSyncStatus(int status) {
		this.mirrorSyncStatus = status;
	}

	public final int getReplSyncThroughput() {
		return replSyncThroughput;
	}

	public final void setReplSyncThroughput(int thr) {
		this.replSyncThroughput = thr;
	}
	
    public final void setTLECompression(boolean compression)
    {
    	m_tleCompression = compression;
    }
    
    public final boolean getTLECompression()
    {
    	return m_tleCompression;	
    }
    
    public final int getMirrorSyncStatus()
    {
    	return mirrorSyncStatus;
    }
    
    public final long getMirrorSyncPercentage()
    {
    	return mirrorSyncPercentage;
    }
    
    public final void setMirrorSyncPercentage(long percentage)
    {
    	mirrorSyncPercentage = percentage;
    }
    
    public final long getMirrorSyncEstimatedTime()
    {
    	return mirrorSyncEstimatedTime;
    }
    
    public final void setMirrorSyncEstimatedTime(long time)
    {
    	mirrorSyncEstimatedTime = time;
    }
    
    /**
     * The following methods are used for Physical Tape Library.
     */
    public final boolean isPLib3494() {
        // Library types 36 and 37. isTapeLibrary, isOnline and isComplete treat both as libraries
        // without checking any disk.
        return type == 36;
    }
    public final boolean isPLibACSLS() {
        return type == 37;
    }

    /**
     * Searches the emulation's libraries for one that holds a drive with this ID. Null for
     * standalone drives and for anything that is not a virtual tape drive.
     */
    public final XVirtualDev getParentVLib()
    {
        if (isVirtualTapeDrive() && !isStandaloneVirtualTapeDrive())
        {
            XSANBridge xsb = getSANBridge();
            if( xsb != null )
            {
            	if(xsb.getTapeLibraryEmulation() != null)
            	{
		            Enumeration enumVTL = xsb.getTapeLibraryEmulation().enumTLEVirtualTapeLibraries(false);
		            while (enumVTL.hasMoreElements()) {
		                XVirtualDev xvtl = (XVirtualDev) enumVTL.nextElement();
		                if( xvtl == null )continue;
		                XVirtualDev xvtd = xvtl.getVirtualTapeDrive( getID() );
		                if( xvtd != null ) return xvtl;
		            }
            	}
            }
        }
        return null;
    }
    
    public final boolean isImportedReplicaDisk()
    {    	
    	// A replica with replication off whose remote accessed disk is missing or marked imported.
    	return isReplica() && !isReplicationEnabled() && (getRemoteAccessedDisk() == null || getRemoteAccessedDisk().isImported());
    }

    /**
     * Ignored for anything other than a virtual tape drive.
     */
    public final void setTapeDriveElementNo(int no) {
        if (isVirtualTapeDrive()) {
            this.elementNo = no;
        }
    }

    public final int getTapeDriveElementNo() {
        return this.elementNo;
    }

    public final boolean hasTapeDriveElementNo() {
        return this.elementNo >= 0;
    }

    public final int getTapeDriveLogicalNo() {
        return this.driveLogicalNo;
    }

    public final void setTapeDriveLogicalNo(int logicalNo) {
        this.driveLogicalNo = logicalNo;
    }

    public final boolean hasTapeDriveLogicalNo() {
        return this.driveLogicalNo >= 0;
    }

    public final void setTapeDriveSerialNo(String no) {
        this.serialNo = no;
    }

    public final String getTapeDriveSerialNo() {
        return this.serialNo;
    }

    public final boolean hasTapeDriveSerialNo() {
        return this.serialNo.length() > 0;
    }

    public final void setTapeDriveStatus(int status) {
        this.vDriveStatus = status;
    }

    public final int getTapeDriveStatus() {
        return vDriveStatus;
    }

    public final void setTapeLibSerialNo(String no) {
        this.serialNo = no;
    }

    public final String getTapeLibSerialNo() {
        return this.serialNo;
    }

    public final boolean hasTapeLibSerialNo() {
        return this.serialNo.length() > 0;
    }

    public final void setTapeLibStatus(int status) {
        this.vLibStatus = status;
    }

    public final int getTapeLibStatus() {
        return vLibStatus;
    }

    /**
     * Read from the drive or library properties to match the kind of device. False when the
     * matching properties are missing.
     */
    public final boolean isReserveForLocalUse() {

        boolean reserveForLocalUse = false;

        if (isVirtualTapeDrive() && xtdp != null) {
           reserveForLocalUse= xtdp.getReserveForLocalUse();
        } else if (isVirtualTapeLibrary() && xtlp != null) {
           reserveForLocalUse=xtlp.getReserveForLocalUse();
        }

        return reserveForLocalUse;
    }

    public final Enumeration enumDrivesReserveForLocalUse()
    {
        Vector vctrDrives = new Vector();
        if(isVirtualTapeLibrary())
	    {
	        Enumeration enumVTDs = enumVirtualTapeDrives();
	        while (enumVTDs.hasMoreElements()) {
		            XVirtualDev xvd = (XVirtualDev) enumVTDs.nextElement();
		            if (xvd.isReserveForLocalUse()) {
		           		vctrDrives.add(xvd);
		            	
		            }
		   	}
		}
        return vctrDrives.elements();
    }

    /**
     * Stored on whichever properties object fits the device. Other devices drop it.
     */
    public final void setGuiHostedBackupConnection(Object obj) {
        if (isVirtualTapeDrive() && xtdp != null) {
        	xtdp.setUserObject(obj);
        } else if (isVirtualTapeLibrary() && xtlp != null) {
        	xtlp.setUserObject(obj);
        }
    }

    public final Object getGuiHostedBackupConnection() {
        if (isVirtualTapeDrive() && xtdp != null) {
        	return xtdp.getUserObject();
        } else if (isVirtualTapeLibrary() && xtlp != null) {
        	return xtlp.getUserObject();

        }
        return null;
    }

    /**
     * -1 when the device is not a drive or library with properties.
     */
    public final int getVTLLocalSystemSCSIID() {
        if (isVirtualTapeDrive() && xtdp != null) {
            return xtdp.getSCSIID();
        } else if (isVirtualTapeLibrary() && xtlp != null) {
        	  return xtlp.getSCSIID();
        }
        return -1;
    }

    public final int getVTLLocalSystemLUN() {
        if (isVirtualTapeDrive() && xtdp != null) {
            return xtdp.getLUN();
        } else if (isVirtualTapeLibrary() && xtlp != null) {
            return xtlp.getLUN();

        }
        return -1;
    }

    public final boolean isAutoArchiveEnabled() {
    	return isTape() && getTapeProperties() != null
               && getTapeProperties().getAutoArchiveEnabled();
    }

    
    /**
     * Used to determine whether remote auto archiving is available for a tape virtual device
     */
    public final boolean hasRemoteAutoArchiveOption(){
            return isTape() && getTapeProperties() != null && getTapeProperties().hasRemoteAutoArchiveOption();
    }

    /**
     * Used to check if there exists an AutoReplication property for a tape virtual device
     */
    public final boolean hasAutoReplicationOption(){
    	  return isTape() && getTapeProperties() != null && getTapeProperties().hasAutoReplicationOption();
    }
    
    public final boolean hasLocalAutoArchiveOption(){
    	return isTape() && getTapeProperties() != null && getTapeProperties().hasRemoteAutoArchiveOption();
    		
    }

    /**
     * Set the device as deleted
     * @param isDeleted true, if the device is deleted
     */
    public final void setDeleted(boolean isDeleted)
    {
        this.isDeletedFlag = isDeleted;
    }

    /**
     * Get if the tape device is deleted
     * @return true, if the tape device is deleted
     */
    public final boolean isDeleted()
    {
        return this.isDeletedFlag;
    }
	
    /**
     * Returns true if tape is ejected.
     */
    public final boolean isTapeEjected()
    {
        // Status 3 of the virtual drive status means ejected.
        return vDriveStatus == 3;
    }
    
    /**
     * Set tape lifetime
     */
    public final void setTapeTime2Del(int delTime)
    {
        this.tapeTime2Del = delTime;
    }
    
    /**
     * Get tape lifetime
     */
    public final int getTapeTime2Del()
    {
        return this.tapeTime2Del;
    }

    /**
     * Set tape creation time 
     */
    public final void setTapeCreateTime(int createTime)
    {
        this.tapeCreateTime = createTime;
    }
    
    /**
     * Get tape creation time
     */
    public final int getTapeCreateTime()
    {
        return this.tapeCreateTime;
    }
    
    /**
     * Set the VID of the parent library of this tape
     *
     * @param libVid
     */
    
    public final void setTapeParentLibVID(int libVid)
    {
        this.tapeParentLibVID = libVid;
    }

    /**
     * Get the VID of the parent library of this tape
     */
    
    public final int getTapeParentLibVID()
    {
        return this.tapeParentLibVID;
    }
    
    /**
     * Set the value to indicate whether this tape is compression enabled or not.
     * 
     * @param compEnabled If true, compression is enabled
     */
    public final void setCompressionEnabled(boolean compEnabled)
    {
        this.compressionEnabled = compEnabled;
    }

    /**
     * Get the value to indicate whether compression is enabled on this tape or not.
     */
    public final boolean isCompressionEnabled()
    {
        return this.compressionEnabled;
    }
    
    
    /**
     * Set the actual data on a tape
     */
    public final void setActualDataOnTape(long dataOnTape)
    {
        this.actualDataOnTape = dataOnTape;
    }

    /**
     * Get the actual data on a tape. -1 indicates unknown
     */
    public final long getActualDataOnTape()
    {
        return this.actualDataOnTape;
    }
    
    /**
     * Returns the library whose ID equals the tape's location, or whose drive's ID does. Null when
     * nothing matches or the emulation is absent.
     */
    public XVirtualDev getTapeParentVLib()
    {
            XSANBridge xsb = getSANBridge();
            if( xsb != null )
            {
            	if(xsb.getTapeLibraryEmulation() != null)
            	{
		            Enumeration enumVTL = xsb.getTapeLibraryEmulation().enumTLEVirtualTapeLibraries(false);
		            while (enumVTL.hasMoreElements()) {
		                XVirtualDev xvtl = (XVirtualDev) enumVTL.nextElement();
		                if( xvtl == null )continue;
		                if(xvtl.getID() ==  getLocationVID() )
		                	return xvtl;
		                
		                XVirtualDev xvtd = null;
		                for(Enumeration enumVTD = xvtl.enumVirtualTapeDrives(); enumVTD.hasMoreElements();
		                ) {
	               	     xvtd = (XVirtualDev)enumVTD.nextElement();
		                 if( xvtd != null )
		                 {
		                	 if(xvtd.getID() ==  getLocationVID() )return xvtl;                
		                 }
		                }
		               
		            }
		            return null;
            	}
            	else
            	{
            		return null;
            	}
            }
            else
            	return null;
    }
    
    /**
     * PDrive is managed by ACSLS or not? 
     */
    public final boolean isPDriveACSLS() 
    {
    	// Managed by the library type 37 when the parent device resolves to one.
    	XSANBridge xsb = getSANBridge();
    	if ( xsb == null) return false;
    	XVirtualDev xplib = xsb.getVirtualDev(getParentVID());
    	return  xplib != null && xplib.isPLibACSLS();
    }
    
    
    /*
     * Tape in a tape library vdisk for caching is dirty if its modified time is after its migrated time
     */
    public boolean isUnmigratedTape()
    {
    	// Dirty when both times are known (0 or more) and the modified time is later. For example,
    	// modified 200 and migrated 150 give true.
    	if( isTapeCachingTape()) 
    	{
	    	long modifiedTime = this.getModifiedTime();
	    	long migratedTime = this.getMigratedTime();
	    	if( modifiedTime >= 0 && migratedTime >= 0 )
	    	{
	    		if( modifiedTime > migratedTime )return true;
	    	}
	    	
    	}
    	return false;
    }
    
    /*
     * Tape in a tape library vdisk for caching is migrated if its migrated time greater than its modified time, which indicates it is migrated recently 
     */
    public boolean isMigratedTape()
    {
    	// The modified time must be above 0 and earlier than the migrated time. Equal times count
    	// as neither migrated nor unmigrated.
    	if( isTapeCachingTape()) 
    	{
	    	long modifiedTime = this.getModifiedTime();
	    	long migratedTime = this.getMigratedTime();
	    	if( modifiedTime > 0 && migratedTime >= 0  )
	    	{
	    		if( modifiedTime < migratedTime ) return true;
	    	}
    	}
    	return false;
    }
    
    /**
     * Precedence is direct access, then stub, then caching, then normal.
     */
    public String getTapeType()
    {
        if(isDirectAccessTape())
        {
            return XmlConfigStr.TAPE_TYPE_DIRECT_ACCESS;
        }
        else if(getIsStub())
        {
            return XmlConfigStr.TAPE_TYPE_STUB;
        }
        else if(isTapeCachingTape())
        {
        	return XmlConfigStr.TAPE_TYPE_CACHE;
        }
        return XmlConfigStr.TAPE_TYPE_NORMAL;
    }

    /**
     * Same collection as getVirtualTapes, keeping only stub tapes.
     */
    public final Vector getStubTapes(boolean includeTapesInDrives)
    {
    	Vector vtList = new Vector();
    	XSANBridge xsb = getSANBridge();
    	if( xsb == null )return vtList;
    	Vector vts = xsb.getVirtualTapes();
        for(int i=0; i<vts.size(); i++){
            XVirtualDev xvt = (XVirtualDev)vts.elementAt(i);
            if(xvt.getLocationVID() == getID() && xvt.isStubTape()){
            	vtList.add(xvt);
            }
        }
        if( includeTapesInDrives )
        {
	        Enumeration enumDR = enumVirtualTapeDrives();
	        while (enumDR.hasMoreElements()) {
	                XVirtualDev xvtd = (XVirtualDev) enumDR.nextElement();
	                for(int i=0; i<vts.size(); i++)
	                {
	                    XVirtualDev xvt = (XVirtualDev)vts.elementAt(i);
	                    if( xvt.getLocationVID() == xvtd.getID() && xvt.isStubTape() )
	                    {
	                    	vtList.add(xvt);
	                    }
	                }
	        	}
        }
        
		return vtList;
    }

    public final void setIsStub(boolean isStub)
    {
    	this.isStub = isStub;
    }
    
    public final boolean getIsStub()
    {
    	return this.isStub;
    }
    
    public final boolean isStubTape()
    {
    	return this.isStub;
    }
    
    /**
     * False for non-libraries or when no library properties exist.
     */
    public boolean isTapeCachingEnabledVirtualLibrary()
    {
    	if( !isVirtualTapeLibrary() )return false;
    	XTapeLibraryProperties xlp = getTapeLibraryProperties();
    	if (xlp == null)return false;
    	return xlp.getTapeCachingEnabled();	
    }
    
    
    public final boolean isAutoArchiveEnabledVirtualLibrary() {
    	if( isVirtualTapeLibrary() && getTapeLibraryProperties()!= null)
    		return getTapeLibraryProperties().getAutoArchiveEnabled();
    	else return false;
        
    }
    
    public final boolean getIsTapeCachingEnabled()
    {
    	if(isTape())
    	{
	    	XTapeProperties xtp = getTapeProperties();
	    	if( xtp != null )
	    	{
	    	    return xtp.getIsTapeCachingEnabled();
	    	}
    	}
    	return false;
    }
    
    public final boolean isTapeCachingTape()
    {
		return getIsTapeCachingEnabled(); 
    }
    
    /**
     * Without tape properties, nothing is stored and a message goes to standard output.
     */
    public final void setTapeCachingEnabled(boolean enabled)
    {
        if(xtp!=null)
        {
            xtp.setTapeCachingEnabled(enabled);
        }
        else
        {
            System.out.println("Tape Caching cannot be set for vid " + id);
        }
    }
    
    /**
     * -1 when no runtime holder is present.
     */
    public long getModifiedTime()
    {
    	if( m_dvd != null )
    		return m_dvd.getTLEStatus().getModifiedTime();
    	else
    		return -1;
    }

    /**
     * -1 for tapes without caching, so the dirty and migrated checks never pass for them.
     */
    public long getMigratedTime()
    {
    	if( !isTapeCachingTape() ) return -1;
    	if( m_dvd != null )
    		return m_dvd.getTLEStatus().getMigratedTime();
    	else
    		return -1;
    }
    
    /**
     * The same comparison as isUnmigratedTape. For example, modified 150 and migrated 150 give
     * false.
     */
    public boolean isTapeCachingTapeDirty()
    {
    	if( !isTapeCachingTape() ) return false;
    	long modifiedTM = getModifiedTime();
    	long migratedTM = getMigratedTime();
    	if(modifiedTM < 0 || migratedTM < 0 )return false;
    	if( modifiedTM - migratedTM > 0 ) return true;
    	else return false;
    }

    public Vector getVirtualTapeCachingTapes(boolean includeTapesInDrives)
    {
    	Vector tapeCachingList = new Vector();
    	Vector tapeList = getVirtualTapes(includeTapesInDrives);
    	XVirtualDev xtape = null;
        for(int i=0; i<tapeList.size(); i++){
            xtape = (XVirtualDev)tapeList.elementAt(i);
            if( xtape.getIsTapeCachingEnabled() ) tapeCachingList.add( xtape );
        }
        return tapeCachingList;
    }

    public Vector getTapesWithInheritedArchiveMode()
    {
        Vector list = new Vector();
        if (!isVirtualTapeLibrary())
            return list;
        Vector tapeList = getVirtualTapes(true);
        XVirtualDev xtape = null;
        for (int i = 0; i < tapeList.size(); i++) {
            xtape = (XVirtualDev) tapeList.elementAt(i);
            if (xtape.hasInheritedArchiveMode())
                list.add(xtape);
        }
        return list;

    }

    /**
     * The mode string must equal "inherited" exactly, including case.
     */
    public boolean hasInheritedArchiveMode()
    {
        if (!isTape())
            return false;
        XTapeProperties xtps = getTapeProperties();
        if (xtps != null) {
            String mode = xtps.getAutoArchiveMode();
            return mode != null && mode.equals("inherited");
        }
        return false;
    }
    
    //Tape Caching Library
    public final boolean isTapeCachingLibrary()
    {
    	if(isVirtualTapeLibrary() && xtlp != null)
    	{
            
    	      return xtlp.isTapeCachingEnabled(); 
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * Only the value 1 counts as shredding.
     */
    public final boolean isShredding()
    {
    	return m_isShredding==1 ? true : false;
    }
    
    public final void setIsShredding(int a_isShredding)
    {
    	m_isShredding=a_isShredding;	
    }
    
    public final int getShreddingStatus()
    {
    	return m_shreddingStatus;
    }
    
    public final void setShreddingStatus(int a_shreddingStatus)
    {
    	m_shreddingStatus=a_shreddingStatus;	
    }
    
    
    public final int getPercentageShredded()
    {
    	return m_percentageShredded;
    }
    
    public final void setPercentageShredded(int a_percentageShredded)
    {
    	m_percentageShredded=a_percentageShredded;
    }
    
    public final int getDeleteAfterShred()
    {
    	return m_deleteAfterShred;
    }
    
    public final void setDeleteAfterShred(int a_deleteAfterShred)
    {
    	m_deleteAfterShred=a_deleteAfterShred;
    }
    
    
    /**
     * True when the tape's location VID resolves to a device. Location 0, which isInVirtualVault
     * treats as the vault, resolves only if some device has ID 0.
     */
    public boolean canTapeBeLocated()
    {
    	XSANBridge xsb = getSANBridge();
    	if( xsb == null ) return false; 
    	int locationVID = m_dvd.getTLEStatus().getLocationVID();
    	XVirtualDev tape = xsb.getVirtualDev( locationVID );
    	if( tape == null ) return false;
    	else return true;
    }
    
    /**
     * Used by isOnline when 64K tape support is on.
     */
    public final boolean getIsOffline64K()
    {
    	return m_isOffline64k;
    }
    
    public final void setIsOffline64K(boolean isOffline)
    {
    	m_isOffline64k=isOffline;
    }
    
    /**
     * Used by isComplete when 64K tape support is on.
     */
    public final boolean getIsIncomplete64K()
    {
    	return m_isIncomplete64k;
    }
    
    public final void setIsIncomplete64K(boolean isIncomplete)
    {
    	m_isIncomplete64k=isIncomplete;
    }
    
    /**
     * Only tapes and direct access tapes have a parent library: the one whose ID equals the tape's
     * location.
     */
    public final XVirtualDev getParentVirtualTapeLibrary()
    {
    	if (( isTape() || isDATape() ) == false) return null;
    	
    	XSANBridge xsb = getSANBridge();
        if( xsb == null ) return null;
        
        Enumeration enumVTL = xsb.enumTLEVirtualTapeLibraries();
        int locationVID = getLocationVID();
        
        while( enumVTL.hasMoreElements() )
        {
        	XVirtualDev xvtl = (XVirtualDev) enumVTL.nextElement();
        	if( xvtl.getID() == locationVID )
        	{
        		return xvtl;
        	}
        }
        
        return null;
    }
    
    public final boolean hasRemoteReplica()
    {
        // A remote data set whose alias is not the loopback address.
        return this.xrds != null && !xrds.getServerAlias().equals("127.0.0.1");
    }
    
    public final boolean isRemoteReplica()
    {
    	return isReplica() && !isLocalReplica();
    }
    
    /**
     * Used by isOnline and isComplete for the repository device when 64K tape support is on.
     */
    public void setDatabaseHealth(boolean databaseHealthy) {
        this.m_databaseHealthy = databaseHealthy;
    }

    public boolean isDatabaseHealthy() {
        return this.m_databaseHealthy;
    }


    /**
     * -1 until a value is set.
     */
    public int getAllocationSizeMB64K() {
        return allocationSize64k;
    }

    public void setAllocationSizeMB64K( int allocationSize) {
        this.allocationSize64k = allocationSize;
    }

}

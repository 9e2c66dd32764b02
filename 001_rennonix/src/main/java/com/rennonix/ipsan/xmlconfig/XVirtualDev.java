package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.XMLNode;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Configuration node for one virtual device, filled either from defaults or from the attributes of
 * a parsed XML node.
 */
public class XVirtualDev extends XNode implements ICacheSource{

    public static final int NO_SNAPSHOT_GROUP_ID = 0;
    /**
     * Sentinel for an id or parent id that has not been assigned; setDefaults starts both id and
     * parentVID at this value.
     */
    public static final int NO_ID = -1;
    public static final int SAN_RESOURCE = 1;
    public static final int NAS_RESOURCE = 2;
    public static final int BMR_RESOURCE = 28;
    public static final int XBOOT_SAN_RESOURCE = 32;
    
    public static final int SAN_REPLICA_RESOURCE = 3;
    public static final int NAS_REPLICA_RESOURCE = 4;
    
    protected int id;
    protected int parentVID;
    protected String name;
    protected String guid;
    protected String datasetGuid;
    protected String status;
    protected boolean isForeign;
    protected String sedPDGuid;
    protected String owner;
    protected int type;
    protected String rawDevice;
    protected String qfsguid;
    protected String qfstype;
    protected int vdSeqNo;
    protected int snapshotGroupID;
    protected boolean isLastVD;
    
    protected boolean timemarkEnabled;
    protected boolean backupEnabled;
    protected boolean snapshotEnabled;
    protected boolean cacheEnabled;
    protected boolean replicationEnabled;
    protected boolean hotzoneEnabled;
    protected int policyID;
    protected boolean writePreAck;
    protected int scsiType;
    protected boolean bmrEnabled;
    protected boolean xBootEnabled;
    protected String osType;
    protected String comment;
    protected boolean isStub;
    protected int m_isShredding;
    protected int m_shreddingStatus;
    protected int m_percentageShredded;
    protected int m_deleteAfterShred;
    protected boolean m_isOffline64k = false;
    protected boolean m_isIncomplete64k = false;


    protected XTimeMarkPolicy xtmp;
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

    protected XFileSystem xfs;
    protected XTimeViewDataSet xtvds;
    protected XGeometry xgeo;
    protected XInquiryString xinq;


    protected Vector xldsList;
    protected Vector xiiList;
    protected Vector xvtdList;

	boolean m_tleCompression = false;


	public static final String OS_TYPE_LINUX = "Linux";
    public static final String OS_TYPE_SOLARIS = "Solaris";
    public static final String OS_TYPE_WINDOWS_2000_Professional = "Windows 2000 Professional";
    public static final String OS_TYPE_WINDOWS_2000_Server = "Windows 2000 Server";
    public static final String OS_TYPE_WINDOWS_2000_ADVANCED_SERVER = "Windows 2000 Advanced Server";
    public static final String OS_TYPE_WINDOWS_XP = "Windows XP";
    public static final String OS_TYPE_WINDOWS_XP_PROFESSIONAL = "Windows XP Professional";
    public static final String OS_TYPE_WINDOWS_2003_SERVER = "Windows 2003 Server";

    private boolean needRefresh;

    private int category;
    private boolean snapcopyStarted;
    private int timemarkChangeCountPrev;

    private boolean timemarkStarted;
    private XLocalDataSet pds = null;
    private GetTimeMarkInfoRes gtmi;
    private boolean gotClientConnectionInfo;
    private int seqNo;
    private int nextDataSetID;

    /**
     * Fields set to -1 here keep that value until a setter stores a real one, so -1 reads as not
     * yet known.
     */
    private long tapeUsedSize = -1;
    private int tleStatus = -1;
    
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
	
	private String serialNo = "";
	private int elementNo = -1;
	
	private int driveLogicalNo = -1;
	
	/** Virtual tape device status */
	private int vDriveStatus = -1;
	
	/** Virtual tape library status */
	private int vLibStatus = -1; 
	private boolean isDeletedFlag = false; 
    
	private int tapeTime2Del = -1;
	
	private int tapeCreateTime = -1;
	private int tapeParentLibVID = -1;
	
	private boolean compressionEnabled = false;
	private long actualDataOnTape = -1;
	private boolean m_databaseHealthy = true;
	private int allocationSize64k = -1;
	
    public XVirtualDev(){
        super();
    }

    /**
     * Throws NullPointerException if vendor is null. Only a case-insensitive match of PATHLIGHT
     * selects the first inquiry string; any other vendor gets the second.
     */
    public XVirtualDev(String vendor) {
        super();
        // These assignments run after super() returns, so they replace any type, inquiry string or
        // name set while the superclass was being built.
        type = 7;
        if(vendor.equalsIgnoreCase("PATHLIGHT"))
            xinq = new XInquiryString("0c00000220000000PATHLGHTSAN Gateway     328e");
        else /*IPSTOR*/
            xinq = new XInquiryString("0c00000220000000FALCON  IPSTOR COPYMGR  v1.0");
        name = XmlConfigStr.VirtualDev_CopyManager_text;
    }

    protected XVirtualDev(Node node, XNode parent) {
        super(node, parent);
    }

    public XVirtualDev(XMLNode node, XNode parent) {
        super(node,parent);
    }

    public XVirtualDev(XMLNode node, XNode parent, boolean parseChildren) {
        super(node,parent,parseChildren);
    }

    /**
     * The category is stored after super() returns, so it replaces any category set during
     * superclass construction, including the 1 that setDefaults assigns.
     */
    public XVirtualDev(int category) {
        super();
        this.category = category;
    }

    /**
     * Resets every field to its starting state. The three lists become empty rather than null, so
     * they can be iterated at once; the policy and dataset references are null until one is
     * attached.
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

        // A fresh guid is generated on every call, and datasetGuid starts equal to it until a
        // datasetGuid attribute is parsed.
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
        xuacl = null;
        m_dvd = new DVirtualDev();

        qfsguid = "";
        qfstype = "";
        writePreAck = false;
        scsiType = 0;
        bmrEnabled = false;
        xBootEnabled = false;
        osType = "";
        comment = "";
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
     * Reads the key entries first, then the attribute entries, so every attribute setter runs
     * after the id has been set. Names match case-insensitively, and names not listed here are
     * ignored.
     */
    protected void populateAttributes(XMLNode xmlNode){
        // parse attributes
        for(int x=0; x< xmlNode.key.length; x++){
            // The name bytes are decoded with the platform default charset.
            String key = new String(xmlNode.key[x].name);
            byte[] value = xmlNode.key[x].value;
            // Only an id key is recognised; any other key entry is skipped.
            if(key.equalsIgnoreCase("id")) {
                setID(getAttributeInt(value));
            }
        }

        // Entries are applied in array order, so if a name appears twice its setter runs twice and
        // the later value is the last one applied.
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
                // Unlike the other numeric attributes, type is passed to its setter as a string.
                setType(getAttributeString(value));
            } else if(key.equalsIgnoreCase("status")) {
                setStatus(getAttributeString(value));
            } else if(key.equalsIgnoreCase("isForeign")) {
                setIsForeign(getAttributeBoolean(value));
            } else if(key.equalsIgnoreCase("owner")) {
                setOwner(getAttributeString(value));
            } else if(key.equalsIgnoreCase("snapshotGroupID")) {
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
                setOSType(getAttributeString(value));
            } else if(key.equalsIgnoreCase("comment")) {
                setComment(getAttributeString(value));
            } else if(key.equalsIgnoreCase("isStub")) {
                setIsStub(getAttributeBoolean(value));
            }
        }
    }

}

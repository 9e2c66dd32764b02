package com.rennonix.ipsan.xmlconfig;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class XVirtualDev extends XNode to represent a virtual device node.
 */
public class XVirtualDev extends XNode implements ICacheSource {

    /**
     * Store the 'id' attribute content.
     */
    protected int id;

    protected int type;
    protected boolean isStub;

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

    protected XRemoteDataSet xrds;
    protected XTapeDriveProperties xtdp;
    protected XTapeLibraryProperties xtlp;
    protected XTapeProperties xtp;
    
    boolean m_tleCompression = false;
    /**
     * -1 means the size has not been reported.
     */
    private long tapeUsedSize = -1L;
    /**
     * -1 falls to the default branch of both status string methods.
     */
    private int tleStatus = -1;

    private DVirtualDev m_dvd;

    private int mirrorSyncThroughput;

    /**
     * -3 matches no case in getMirrorSyncStatusStr, so the status reads as Unknown until a value
     * is set.
     */
    private int mirrorSyncStatus = -3;

    private int replSyncThroughput;

    private long mirrorSyncPercentage;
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

    /**
     * Tape drive status
     */

    private int vDriveStatus = -1;

    /**
     * Tape library status
     */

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
    
    public final String getTapeBarcode()
    {
        // Only tapes and direct access tapes carry a barcode. null also comes back when no
        // DVirtualDev is attached.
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

    public final Vector getDeviceGroupMembers() {
        Vector members = new Vector();

        // Members are found by scanning every virtual device of the parent resources node for a
        // parent VID equal to this ID. The result is empty if none match.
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

    /**
     * This reads the same tleStatus as getPTapeDriveStatusStr. The text depends on which method is
     * called, not on the value alone. Anything outside 1 to 5, including the initial -1, gives
     * VALUE_NA.
     */
    public String getPTapeLibStatusStr()
    {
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

    /**
     * Same tleStatus codes as the library variant, mapped to drive texts. Out-of-range values give
     * VALUE_NA.
     */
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
        // Duplicates are dropped with a linear contains check, so a device reached through several
        // segments or sections appears once. Umap segment devices come first. GUIDs the bridge
        // cannot resolve are skipped.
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
        // Delegates straight to the backing DVirtualDev.
        m_dvd.setAccessibleMask(mask);
    }

    public final int getMirrorSyncThroughput() {
        return mirrorSyncThroughput;
    }
    
    public final void setMirrorSyncThroughput(int thr) {
		this.mirrorSyncThroughput = thr;
	}

	public final String getMirrorSyncStatusStr()
	{
		// -2 and any unlisted value both map to Unknown.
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
        return type == 36;
    }
    public final boolean isPLibACSLS() {
        return type == 37;
    }

    public final XVirtualDev getParentVLib()
    {
        // Only non-standalone virtual tape drives belong to a library. Every other device gets
        // null.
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
		                // The first library whose drive list contains this ID wins.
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
    	// A replica with no remote accessed disk counts as imported, provided replication is
    	// disabled.
    	return isReplica() && !isReplicationEnabled() && (getRemoteAccessedDisk() == null || getRemoteAccessedDisk().isImported());
    }

    public final void setTapeDriveElementNo(int no) {
        // The value is ignored for devices that are not virtual tape drives, so their element
        // number stays -1 and hasTapeDriveElementNo returns false.
        if (isVirtualTapeDrive()) {
            this.elementNo = no;
        }
    }

    public final int getTapeDriveElementNo() {
        return this.elementNo;
    }

    public final boolean hasTapeDriveElementNo() {
        // Element numbers start at 0, and -1 means unset.
        return this.elementNo >= 0;
    }

    public final int getTapeDriveLogicalNo() {
        return this.driveLogicalNo;
    }

    public final void setTapeDriveLogicalNo(int logicalNo) {
        this.driveLogicalNo = logicalNo;
    }

    public final boolean hasTapeDriveLogicalNo() {
        // -1 means the logical number is unset.
        return this.driveLogicalNo >= 0;
    }

    /**
     * Drive and library serial number accessors share the serialNo field, so setting one changes
     * what the other returns.
     */
    public final void setTapeDriveSerialNo(String no) {
        this.serialNo = no;
    }

    public final String getTapeDriveSerialNo() {
        return this.serialNo;
    }

    public final boolean hasTapeDriveSerialNo() {
        // An empty string, the initial value, means no serial number.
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

    public final boolean isReserveForLocalUse() {

        boolean reserveForLocalUse = false;

        // The drive properties are checked before the library properties. The result is false when
        // the matching properties object is absent.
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
     * -1 means the device is neither a drive nor a library with properties.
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
    	// False for non-tapes or when tape properties are missing, before the flag is consulted.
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
        // Compares vDriveStatus, not the tleStatus used by getPTapeDriveStatusStr.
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
		                // The location VID may name the library itself or one of its drives. A
		                // tape loaded in a drive therefore still resolves to the library that owns
		                // that drive.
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
		            // No library holds the location VID, either directly or through a drive.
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
    	XSANBridge xsb = getSANBridge();
    	if ( xsb == null) return false;
    	// The parent VID is looked up as a device in the bridge. The answer is true only when that
    	// device exists and reports an ACSLS-managed library.
    	XVirtualDev xplib = xsb.getVirtualDev(getParentVID());
    	return  xplib != null && xplib.isPLibACSLS();
    }
    
    
    /*
     * Tape in a tape library vdisk for caching is dirty if its modified time is after its migrated time
     */
    public boolean isUnmigratedTape()
    {
    	if( isTapeCachingTape()) 
    	{
	    	long modifiedTime = this.getModifiedTime();
	    	long migratedTime = this.getMigratedTime();
	    	// Negative times mean unknown and make the tape neither dirty nor clean. With modified
	    	// 100 and migrated 100 the tape is neither unmigrated nor migrated.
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
    	if( isTapeCachingTape()) 
    	{
	    	long modifiedTime = this.getModifiedTime();
	    	long migratedTime = this.getMigratedTime();
	    	// This needs modifiedTime above zero, while isUnmigratedTape accepts zero. With
	    	// modified 0 and migrated 5 the tape is reported as neither migrated nor unmigrated.
	    	if( modifiedTime > 0 && migratedTime >= 0  )
	    	{
	    		if( modifiedTime < migratedTime ) return true;
	    	}
    	}
    	return false;
    }
    
    public String getTapeType()
    {
        // Checked in order, so a direct access tape is never reported as stub or cache, and a stub
        // is never reported as cache.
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

    public final Vector getStubTapes(boolean includeTapesInDrives)
    {
    	Vector vtList = new Vector();
    	XSANBridge xsb = getSANBridge();
    	if( xsb == null )return vtList;
    	Vector vts = xsb.getVirtualTapes();
        for(int i=0; i<vts.size(); i++){
            XVirtualDev xvt = (XVirtualDev)vts.elementAt(i);
            // First pass: stub tapes located directly in this library.
            if(xvt.getLocationVID() == getID() && xvt.isStubTape()){
            	vtList.add(xvt);
            }
        }
        // Second pass: stub tapes whose location VID is one of this library's drives. Each tape
        // has a single location VID, so it matches at most one drive.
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
    
    public boolean isTapeCachingEnabledVirtualLibrary()
    {
    	// Non-library devices and libraries without properties report caching as disabled.
    	if( !isVirtualTapeLibrary() )return false;
    	XTapeLibraryProperties xlp = getTapeLibraryProperties();
    	if (xlp == null)return false;
    	return xlp.getTapeCachingEnabled();	
    }
    
    
    public final boolean isAutoArchiveEnabledVirtualLibrary() {
    	// False unless the device is a virtual tape library with properties.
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
    
    public final void setTapeCachingEnabled(boolean enabled)
    {
        // Without tape properties the request is only logged to standard output and nothing
        // changes.
        if(xtp!=null)
        {
            xtp.setTapeCachingEnabled(enabled);
        }
        else
        {
            System.out.println("Tape Caching cannot be set for vid " + id);
        }
    }
    
    public long getModifiedTime()
    {
    	// -1 when there is no backing DVirtualDev, which callers treat as an unknown time.
    	if( m_dvd != null )
    		return m_dvd.getTLEStatus().getModifiedTime();
    	else
    		return -1;
    }

    public long getMigratedTime()
    {
    	// Non-caching tapes always report -1, so isTapeCachingTapeDirty and isUnmigratedTape
    	// return false for them.
    	if( !isTapeCachingTape() ) return -1;
    	if( m_dvd != null )
    		return m_dvd.getTLEStatus().getMigratedTime();
    	else
    		return -1;
    }
    
    public boolean isTapeCachingTapeDirty()
    {
    	if( !isTapeCachingTape() ) return false;
    	long modifiedTM = getModifiedTime();
    	long migratedTM = getMigratedTime();
    	// Either time at -1 means unknown and counts as clean. With modified 120 and migrated 100
    	// the difference is 20, so the tape is dirty.
    	if(modifiedTM < 0 || migratedTM < 0 )return false;
    	if( modifiedTM - migratedTM > 0 ) return true;
    	else return false;
    }

    public Vector getVirtualTapeCachingTapes(boolean includeTapesInDrives)
    {
    	Vector tapeCachingList = new Vector();
    	// Filters the tapes of getVirtualTapes by their own caching flag. With
    	// includeTapesInDrives set, tapes loaded in drives are included too.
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
        // Non-library devices get an empty list. Tapes sitting in the library's drives are
        // included.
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

    public boolean hasInheritedArchiveMode()
    {
        if (!isTape())
            return false;
        XTapeProperties xtps = getTapeProperties();
        if (xtps != null) {
            String mode = xtps.getAutoArchiveMode();
            // The match is exact and case sensitive. A null mode or missing properties gives
            // false.
            return mode != null && mode.equals("inherited");
        }
        return false;
    }
    
    //Tape Caching Library
    public final boolean isTapeCachingLibrary()
    {
    	// This reads the xtlp field directly, whereas isTapeCachingEnabledVirtualLibrary goes
    	// through getTapeLibraryProperties.
    	if(isVirtualTapeLibrary() && xtlp != null)
    	{
            
    	      return xtlp.isTapeCachingEnabled(); 
    	}
    	else
    	{
    		return false;
    	}
    }
    
    public final boolean isShredding()
    {
    	// Only the value 1 counts as shredding. Any other value, including other non-zero ones,
    	// reads as false.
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
    
    
    public boolean canTapeBeLocated()
    {
    	XSANBridge xsb = getSANBridge();
    	if( xsb == null ) return false; 
    	// A tape counts as located only when the location VID from its TLE status resolves to a
    	// device known to the SAN bridge. Returns false when there is no bridge.
    	int locationVID = m_dvd.getTLEStatus().getLocationVID();
    	XVirtualDev tape = xsb.getVirtualDev( locationVID );
    	if( tape == null ) return false;
    	else return true;
    }
    
    public final boolean getIsOffline64K()
    {
    	return m_isOffline64k;
    }
    
    public final void setIsOffline64K(boolean isOffline)
    {
    	m_isOffline64k=isOffline;
    }
    
    public final boolean getIsIncomplete64K()
    {
    	return m_isIncomplete64k;
    }
    
    public final void setIsIncomplete64K(boolean isIncomplete)
    {
    	m_isIncomplete64k=isIncomplete;
    }
    
    public final XVirtualDev getParentVirtualTapeLibrary()
    {
    	// Non-tape devices have no parent library.
    	if (( isTape() || isDATape() ) == false) return null;
    	
    	XSANBridge xsb = getSANBridge();
        if( xsb == null ) return null;
        
        Enumeration enumVTL = xsb.enumTLEVirtualTapeLibraries();
        int locationVID = getLocationVID();
        
        while( enumVTL.hasMoreElements() )
        {
        	XVirtualDev xvtl = (XVirtualDev) enumVTL.nextElement();
        	// Only a direct library match counts here. A tape whose location VID is a drive yields
        	// null, unlike getTapeParentVLib.
        	if( xvtl.getID() == locationVID )
        	{
        		return xvtl;
        	}
        }
        
        return null;
    }
    
    public final boolean hasRemoteReplica()
    {
        // A server alias equal to the loopback literal counts as no remote replica, even when
        // replication data is present.
        return this.xrds != null && !xrds.getServerAlias().equals("127.0.0.1");
    }
    
    public final boolean isRemoteReplica()
    {
    	// Any replica that is not local is treated as remote.
    	return isReplica() && !isLocalReplica();
    }
    
    public void setDatabaseHealth(boolean databaseHealthy) {
        this.m_databaseHealthy = databaseHealthy;
    }

    public boolean isDatabaseHealthy() {
        return this.m_databaseHealthy;
    }


    public int getAllocationSizeMB64K() {
        return allocationSize64k;
    }

    public void setAllocationSizeMB64K( int allocationSize) {
        this.allocationSize64k = allocationSize;
    }
}

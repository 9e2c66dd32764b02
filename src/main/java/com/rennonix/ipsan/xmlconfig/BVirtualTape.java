/*
 * Models one virtual tape on the client side and answers questions about it for the management
 * console. Its state is filled mainly from a server RPC record through load, a TLE info record
 * through setVTapeInfo, another instance through deepCopyBVT, or an XML device node through
 * convertXVDtoBVT. Location queries compare the TLE status location and parent-library IDs against
 * the drives, libraries and repository of the SAN bridge taken from the global current GUI bridge,
 * so they return false or null when no bridge is selected. Replication and promotion methods call
 * the server over RPC, report server errors in dialogs and resync the bridge XML afterwards.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.GetVDevInfo2;
import com.rennonix.ipsan.rpc.PromoteReplicaArgs;
import com.rennonix.ipsan.rpc.RVirtualTape;
import com.rennonix.ipsan.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.rpc.TLEVTapeInfo5;
import com.rennonix.ipsan.util.IPStorError;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

public class BVirtualTape extends BNode
{
	/* Basic info. */
	private boolean m_isStub;
	private boolean m_replicationEnabled;
	private boolean m_isOffline;
	private boolean m_isIncomplete;
	private int m_vid;
	private int m_timeToDelete;
	private int m_createTime;
	/**
	 * Raw shredding flag as delivered by the server; isShredding() does not read it but tests
	 * m_shreddingStatus instead.
	 */
	private int m_isShredding;
	/**
	 * Shredding state code; isShredding() treats 2 as active, and setDefaults starts it at 1.
	 */
	private int m_shreddingStatus;
	private int m_percentageShredded;
	private int m_deleteAfterShred; 
	/**
	 * Test-mode code: 0 means not in test mode, 1 is read as test mode on a primary tape, and 2 or
	 * 3 as test mode on a promoted replica.
	 */
	private int m_inTestMode;
	/**
	 * Megabytes used; setVTapeInfo derives it from the end-of-data byte offset.
	 */
	private long m_usedSizeMB;
	private long m_actualDataOnTapeMB;
	private String m_name;
	private String m_barcode;
	/**
	 * Server the tape is affiliated with; empty or null while m_isCreatedLocally is true marks a
	 * tape in local use, see isLocalUse and isLentOut.
	 */
	private String m_affiliateServer; 
	private boolean m_isCreatedLocally;
	
	/* Sub info */
	private BTapeProperties m_tapeProp;
	private BTLEStatus m_tleStatus;
	private BReplicationStatus m_replStatus;
	private BRemoteAccessedDisk m_brad;
	private BRemoteDataSet m_brds;
	/**
	 * Replication progress record; the replication status getters return 0 or false while it is
	 * null.
	 */
	public GetVDevInfo2 m_getvdevinfo2;

	/**
	 * Field initializers run after the superclass constructor returns, so this true overrides
	 * anything set during super(...); only the no-argument constructor then clears it.
	 */
	private boolean m_isLoaded = true;

	public BVirtualTape()
	{
		super();
		// Marks an empty shell; load with a non-null record, deepCopyBVT and convertXVDtoBVT set
		// the flag back to true.
		m_isLoaded = false;
	}
	
	public BVirtualTape(RVirtualTape a_rvTape)
	{
		super(a_rvTape);
	}
	
	public BVirtualTape(BVirtualTape bvt)
	{
		// No explicit super call, so the no-argument BNode constructor runs first and the copy
		// then overwrites the fields.
		this.deepCopyBVT(bvt);
	}
	
	public BVirtualTape(XVirtualDev a_xvd)
	{
		super(a_xvd);
	}
	
	/* Basic info. */
	public boolean isStubTape() { return m_isStub; }
	public boolean isReplicationEnabled() { return m_replicationEnabled; }
	public boolean isIncomplete()  { return m_isIncomplete; }
	public boolean isOffline()  { return m_isOffline; }
	public int getVID() { return m_vid; }
	public int getTimeToDelete() { return m_timeToDelete; }
	public int getCreateTime()  { return m_createTime; }
	/**
	 * Derived from the status code rather than m_isShredding; only status 2 counts as shredding.
	 */
	public boolean isShredding() { return m_shreddingStatus == 2; }
	public int getShreddingStatus() { return m_shreddingStatus; }
	public int getPercentageShredded() { return m_percentageShredded; }
	public int getDeleteAfterShred() { return m_deleteAfterShred; }
	public int getInTestMode() { return m_inTestMode; }
	public long getTapeUsedSize() { return m_usedSizeMB; }
	public long getActualDataOnTape() { return m_actualDataOnTapeMB; }
	public String getName() { return m_name; }
	public String getBarcode() { return m_barcode; }	
	public int getLocationVID() { return m_tleStatus.getLocationVID(); }
	public int getSlot() { return m_tleStatus.getSlot(); }
	/**
	 * Returns the same location VID as getLocationVID; a tape in a drive has that drive's VID as
	 * its location, which isInTapeDrive relies on.
	 */
	public int getTapeDriveVID() { return m_tleStatus.getLocationVID(); }
	/**
	 * Size is the allocation size from the tape properties, in MB.
	 */
	public long getSize() { return m_tapeProp.getAllocationSizeMB(); }

	
	/* Sub info. */
	public BTapeProperties getTapeProperties() { return m_tapeProp; }
	public BTLEStatus getTLEStatus() { return m_tleStatus; }
	public BReplicationStatus getReplicationStatus() { return m_replStatus; }
	public GetVDevInfo2 get_vdevinfo() { return m_getvdevinfo2; }
	public BRemoteAccessedDisk getRemoteAccessedDisk() { return m_brad; }
	public BRemoteDataSet getRemoteDataSet() { return m_brds; }
	
	/**
	 * The replication status queries below read this record, so they only reflect progress as of
	 * the last record set here.
	 */
	public void set_vdevinfo(GetVDevInfo2 a_vdevinfo) { m_getvdevinfo2 = a_vdevinfo;}

	/* set */	
	/* Basic info. */
	public void setIsStub(boolean a_isStub) { m_isStub = a_isStub; }
	public void setReplicationEnabled(boolean a_replicationEnabled) { m_replicationEnabled = a_replicationEnabled; }
	public void setIsOffline(boolean a_isOffline) { m_isOffline = a_isOffline; }
	public void setIsIncomplete(boolean a_isIncomplete) { m_isIncomplete = a_isIncomplete; }
	public void setVID(int a_vid) { m_vid = a_vid; }
	public void setTimeToDelete(int a_timeToDelete) { m_timeToDelete = a_timeToDelete; }
	public void setCreateTime(int a_createTime) { m_createTime = a_createTime; }
	public void setIsShredding(int a_isShredding) { m_isShredding = a_isShredding; }
	public void setShreddingStatus(int a_shreddingStatus) { m_shreddingStatus = a_shreddingStatus; }
	public void setPercentageShredded(int a_percentageShredded) { m_percentageShredded = a_percentageShredded; }
	public void setDeleteAfterShred(int a_deleteAfterShred) { m_deleteAfterShred = a_deleteAfterShred; }
	public void setInTestMode(int a_inTestMode) { m_inTestMode = a_inTestMode; }
	public void setUsedSize(long a_usedSizeMB) { m_usedSizeMB = a_usedSizeMB; }
	public void setActualDataOnTape(long a_actualDataOnTapeMB) { m_actualDataOnTapeMB = a_actualDataOnTapeMB; }
	public void setName(String a_name) { m_name = a_name; }
	public void setBarcode(String a_barcode) { m_barcode = a_barcode; }
	
	/* Sub info. */
	public void setTapeProperties(BTapeProperties a_btp) { m_tapeProp = a_btp; }
	public void setRemoteDataSet(BRemoteDataSet a_brds) { m_brds = a_brds; }
	public void setRemoteAccessedDisk(BRemoteAccessedDisk a_brad) { m_brad = a_brad; }
	
	/**************************************************************************
	*
	*	Internal operational methods
	*	
	***************************************************************************/
	protected void setDefaults()
	{
		// Resets each basic-info field and rebuilds empty property and TLE status objects bound to
		// this tape; replication sub-objects are cleared to null so the replication checks report
		// false.
		m_isStub = false;
		m_replicationEnabled = false;
		m_isOffline = false;
		m_isIncomplete = false;
		m_vid = 0;
		m_timeToDelete = 0;
		m_createTime = 0;
		m_isShredding = 0;
		m_percentageShredded = 0;
		// Status starts at 1, not 0, so isShredding() is false for a fresh tape.
		m_shreddingStatus = 1;
		m_deleteAfterShred = 0;
		m_inTestMode = 0;
		m_usedSizeMB = 0L;
		m_actualDataOnTapeMB = 0L;
		m_name = "";
		m_barcode = "";

		m_tapeProp = new BTapeProperties(this);
	 	m_tleStatus = new BTLEStatus(this);
	 	m_replStatus = null;
	 	
	 	m_getvdevinfo2 = null;
	 	m_brad = null;
	 	m_brds = null;
	 	
	 	m_affiliateServer = "";
	 	// A fresh tape counts as created here with no affiliate, which makes isLocalUse true.
	 	m_isCreatedLocally = true;
	}

	public void load(RVirtualTape a_rvTape)
	{
		// An empty map is passed on when no GUI bridge is current, so the tape properties are
		// built without a media type mapping.
		Hashtable ht = new Hashtable();
		if (this.getSANBridge() != null)
		{
			ht = ((GuiSANBridge)getSANBridge().getUserObject()).loadMediaTypeMap();
		}
		load(a_rvTape, ht);
	}
	public void load(RVirtualTape a_rvTape, Hashtable mediaTypeMap)
	{
		// With a null record only the two sub-objects below are rebuilt; all other fields keep
		// their values.
		if(a_rvTape != null)
		{
			m_vid = a_rvTape.id;
			// Server flags are ints; only the value 1 maps to true, any other value to false.
			m_isStub = (a_rvTape.isStub == 1)? true : false;
			m_replicationEnabled = (a_rvTape.isReplicationEnabled == 1)? true : false;
			m_isIncomplete = (a_rvTape.isIncomplete == 1) ? true : false;
			m_isOffline = (a_rvTape.isOffline == 1) ? true : false;
			m_isLoaded = true;
			m_timeToDelete = a_rvTape.timeToDelete;
			m_createTime = a_rvTape.creationTime;
			m_isShredding = a_rvTape.isShredding;
			m_shreddingStatus = a_rvTape.shreddingStatus;
			m_percentageShredded = a_rvTape.percentageShredded;
			m_usedSizeMB = a_rvTape.usedSizeMB;
			m_actualDataOnTapeMB = a_rvTape.actualDataOnTapeMB;
			m_inTestMode = a_rvTape.inTestMode;
			m_name = a_rvTape.name;
			m_barcode = a_rvTape.barcode;
			
			// Remote sub-objects are created only when the record carries them; otherwise an
			// existing m_brad or m_brds is kept, not cleared.
			if(a_rvTape.rad != null)
				m_brad = new BRemoteAccessedDisk(this, a_rvTape);
			
			if(a_rvTape.rds != null)
				m_brds = new BRemoteDataSet(this, a_rvTape);
			m_isCreatedLocally = (a_rvTape.isCreatedLocally == 1) ? true : false;
			m_affiliateServer = a_rvTape.affiliateServer;
		}
		// Rebuilt on every call, including load(null); the properties receive the media type map
		// fetched by the one-argument overload.
		m_tapeProp = new BTapeProperties(this, a_rvTape, mediaTypeMap);
		m_tleStatus = new BTLEStatus(this, a_rvTape);
	}
	public void deepCopyBVT(BVirtualTape bvt)
	{
		// Copies field by field through the getters; m_replStatus, m_getvdevinfo2 and
		// m_deleteAfterShred are not copied and keep their current values.
		m_vid = bvt.getVID();
		m_isStub = bvt.isStubTape();
		m_replicationEnabled = bvt.isReplicationEnabled();
		m_isIncomplete = bvt.isIncomplete();
		m_isOffline = bvt.isOffline();
		m_isLoaded = true;
		m_timeToDelete = bvt.getTimeToDelete();
		m_createTime = bvt.getCreateTime();
		// The raw shredding flag is rebuilt from the source status: 1 when its status is 2, else
		// 0.
		m_isShredding = bvt.isShredding()?1:0;
		m_shreddingStatus = bvt.getShreddingStatus();
		m_percentageShredded = bvt.getPercentageShredded();
		m_usedSizeMB = bvt.getTapeUsedSize();
		m_actualDataOnTapeMB = bvt.getActualDataOnTape();
		m_inTestMode = bvt.getInTestMode();
		m_name = bvt.getName();
		m_barcode = bvt.getBarcode();
		m_isCreatedLocally = bvt.getIsCreatedLocally();
		m_affiliateServer = bvt.getAffiliateServer();
		// New remote sub-objects bound to this tape are built from bvt's, instead of reusing bvt's
		// instances.
		if(bvt.getRemoteAccessedDisk() != null)
			this.m_brad = new BRemoteAccessedDisk(this, bvt.getRemoteAccessedDisk());
		
		if(bvt.getRemoteDataSet() != null)
			this.m_brds = new BRemoteDataSet(this, bvt.getRemoteDataSet());
		
		m_tapeProp = new BTapeProperties(this, bvt.getTapeProperties());
	 	m_tleStatus = new BTLEStatus(this, bvt.getTLEStatus());
	}
	
	
	public void setVTapeInfo(TLEVTapeInfo5 a_vTapeInfo)
	{
		// A null record leaves the tape unchanged.
		if (a_vTapeInfo == null)
		{
			return;
		}
				
		m_timeToDelete = a_vTapeInfo.time2Del;
		m_createTime = a_vTapeInfo.createTime;
		m_isShredding = a_vTapeInfo.isShredding;
		m_shreddingStatus = a_vTapeInfo.shreddingSTatus;
		m_percentageShredded = a_vTapeInfo.percentageShredded;
		
		// Byte counts arrive as RPC 64-bit structures; each is turned into a long first, then
		// converted to megabytes by Util.calculateMB.
		long endOfData = Util.Int64toLong(a_vTapeInfo.endOfData);
		m_usedSizeMB = Util.calculateMB(endOfData);
		
		long actualDataOnTapeB = Util.Int64toLong(a_vTapeInfo.actualDataOnTapeB);
		m_actualDataOnTapeMB =  Util.calculateMB(actualDataOnTapeB);
	}
	
	/**
	 * Prints every field and sub-object to standard output; the data set, remote disk and
	 * replication status are printed only when present.
	 */
	public void showValues()
	{
		System.out.println("");
		System.out.println("BVirtualTape");
		System.out.println("------------");
		System.out.println("m_name:               " + m_name);
		System.out.println("m_barcode:            " + m_barcode);
		System.out.println("m_vid:                " + m_vid);
		System.out.println("m_isStub:             " + m_isStub);
		System.out.println("m_replicationEnabled: " + m_replicationEnabled);
		System.out.println("m_isIncomplete:       " + m_isIncomplete);
		System.out.println("m_isOffline:          " + m_isOffline);
		System.out.println("m_isLoaded:           " + m_isLoaded);
		System.out.println("m_timeToDelete:       " + m_timeToDelete);
		System.out.println("m_createTime:         " + m_createTime);
		System.out.println("m_isShredding:        " + m_isShredding);
		System.out.println("m_shreddingStatus:    " + m_shreddingStatus);
		System.out.println("m_percentageShredded: " + m_percentageShredded);
		System.out.println("m_deleteAfterShred:   " + m_deleteAfterShred);
		System.out.println("m_inTestMode:         " + m_inTestMode);
		System.out.println("m_usedSizeMB:         " + m_usedSizeMB);
	 	System.out.println("m_actualDataOnTapeMB: " + m_actualDataOnTapeMB);
	 	System.out.println("m_affiliateServer:    " + m_affiliateServer);
	 	System.out.println("m_isCreatedLocally:   " + m_isCreatedLocally);
	 	m_tapeProp.showValues();
	 	m_tleStatus.showValues();
	 	
	 	if(m_brds != null)
	 		m_brds.showValues();
	 	
	 	if(m_brad != null)
	 		m_brad.showValues();
	 	
	 	if(m_replStatus != null)
	 		m_replStatus.showValues();
	}

	/**************************************************************************
	*
	*	XVirtualDev to BVirtualDev Conversions
	*	
	***************************************************************************/
	protected final void convertXVDtoBVT(XNode a_xvd)
	{
        // Casting null is allowed in Java, so a null node passes this line and reaches the else
        // branch.
        XVirtualDev xvd = (XVirtualDev) a_xvd;
		
        // Only tape devices are copied; any other node, or null, falls back to load(null), which
        // rebuilds just the tape properties and TLE status.
        if (a_xvd != null && xvd.isTape())
		{
			m_vid = xvd.getID();
			m_isStub = xvd.isStubTape();
			m_replicationEnabled = xvd.isReplicationEnabled();
			m_isIncomplete = xvd.isIncomplete();
			m_isOffline = xvd.isOffline();
			m_isLoaded = true;
			m_name =  xvd.getName();
			m_barcode =  xvd.getTapeBarcode();

		 	// Sub-objects are built from the XML node's own objects, without being bound to this
		 	// tape as load does.
		 	m_tapeProp = new BTapeProperties(xvd.getTapeProperties());
		 	m_tleStatus = new BTLEStatus(xvd.getDVirtualDev().getTLEStatus());

		 	if (xvd.getRemoteAccessedDisk() != null)
		 	{
		 		m_brad = new BRemoteAccessedDisk(xvd.getRemoteAccessedDisk());
		 	}
		 	if (xvd.getRemoteDataSet() != null)
		 	{
		 		m_brds = new BRemoteDataSet(xvd.getRemoteDataSet());
	 		}
		}
		else
		{
			this.load(null);
		}
	}

	/**
	 * Reads shared global state, so every tape answers for whichever GUI bridge is currently
	 * selected; returns null when none is selected.
	 */
	public final XSANBridge getSANBridge()
	{
		if(Global.currentGuiSANBridge != null)
			return ((GuiSANBridge)Global.currentGuiSANBridge).xsb;
		else
			return null;
	}
	
	/**
	 * Requires a current bridge, since the result of getSANBridge is dereferenced directly.
	 */
	public final GuiSANBridge getGuiSANBridge(){
		return (GuiSANBridge)this.getSANBridge().getUserObject();
	}

	/**************************************************************************
	*
	*	BVirtualTape related functions
	*	
	***************************************************************************/
	public final boolean isTape()
	{
		return m_tapeProp.getType() == 16;
	}
	
	public final boolean isDATape()
	{
		return m_tapeProp.getType() == 17;
	}

	public final boolean isReplica()
	{
		return m_tapeProp.getType() == 25;
	}
	
	public final boolean hasReplica()
	{
		// Replication must be enabled, and the tape must either be a replica type or carry a
		// remote data set; with m_replicationEnabled false this is false regardless of the rest.
		return m_replicationEnabled && (isReplica() || m_brds != null);

	}
	
	public final boolean isInTapeDrive()
	{
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;

		// The location VID is compared with drive IDs, first the standalone drives, then the
		// drives inside each library; the first match ends the search.
		int parentID = m_tleStatus.getLocationVID();	
		Vector driveList = xsb.getVirtualTapeDrives();
		XVirtualDev xvdrive = null;
		for(int i = 0; i < driveList.size(); i++)
		{
			xvdrive = (XVirtualDev)driveList.elementAt(i);
			if(xvdrive.getID() == parentID)
				return true;
		}
		
		Vector libList = xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		Enumeration enumDrives = null;
		for(int i = 0; i < libList.size(); i++)
		{
			xvtl = (XVirtualDev)libList.elementAt(i);
			enumDrives = xvtl.enumVirtualTapeDrives();
			while(enumDrives.hasMoreElements())
			{
				xvdrive = (XVirtualDev)enumDrives.nextElement();
				if(xvdrive.getID() == parentID)
					return true;
			}
		}
		return false;
	}
	public final boolean isInTapeLibrary()
	{
		return this.isInVirtualLibrary();
	}	

	public final boolean isOnline()
	{
		return !this.isOffline();
	}
	
	/**
	 * Fixed answers: a virtual tape never reports itself as a library, drive, TLE device or copy
	 * target, and direct-access status comes from isDATape.
	 */
	public final boolean isVirtualTapeLibrary() { return false; }
	public final boolean isDirectAccessTape(){ return isDATape(); }
	public final boolean isTLEPhysicalTapeDrive(){ return false; }
	public final boolean isTLE(){ return false; }
	public final boolean isSnapCopyTarget(){ return false; }
	public final boolean isTimeMarkCopyTarget(){ return false; }
	public final boolean isTimeMarkRollbackInProgress(){ return false; }
	public final boolean isVirtualTapeDrive() { return false; }
    public final boolean isPhysicalTapeDrive() { return false; }
    public final boolean isPhysicalTapeLibrary () { return false; }
    public final boolean isInSlot()
    {
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;

		// A tape in a library slot has the library itself as its location, so matching any library
		// ID means a slot, while a drive VID never matches here.
		int parentID = m_tleStatus.getLocationVID();	
		Vector libList = xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		for(int i = 0; i < libList.size(); i++)
		{
			xvtl = (XVirtualDev)libList.elementAt(i);
			if (parentID == xvtl.getID())
				return true;
		}
		return false;
    }
    public final boolean isInVirtualVault() { 
    	XSANBridge xsb = getSANBridge();
    	if (xsb == null)
			return false;
		
    	// Location 0 or the bridge's repository ID both count as the vault; e.g. location 0 is in
    	// the vault even when the repository ID is different.
    	return getLocationVID() == 0 || getLocationVID() == xsb.getRepositoryID();
    }    
    public final boolean hasPDrive() { return false; } 

    public final boolean isInVirtualLibrary()
	{
    	XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		
		// Uses the TLE library enumeration, a different list from the getVirtualTapeLibraries one
		// used by isInSlot.
		Enumeration enumVTL = xsb.enumTLEVirtualTapeLibraries();
		int locationVID = getLocationVID(); 
		while(enumVTL.hasMoreElements()){
			XVirtualDev xvtl = (XVirtualDev)enumVTL.nextElement();
			if(xvtl.getID() == locationVID)
				return true;
		}		

		return false;
	}
    public final XVirtualDev getParentVirtualTapeLibrary()
    {
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return null;

		// Uses the parent-library VID, not the location VID, so a tape loaded into a library drive
		// still resolves to its library.
		int parentID = m_tleStatus.getParentLibVID();
		XVirtualDev xvd = xsb.getVirtualDev(parentID);
		return xvd;
    }
    
	public final boolean isInStandaloneTapeDrive()
	{
        XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;

        // A null lookup result means the location is no device the bridge knows, which is reported
        // as false.
        XVirtualDev xvd = xsb.getVirtualDev(m_tleStatus.getLocationVID());
        if(xvd == null)
        	return false;
        
        return xvd.isStandaloneVirtualTapeDrive();
	}
	
	public final String getOnlineStatusString()
	{
		String s = "";
		// Incomplete wins over offline, so a tape flagged both shows as incomplete.
		if (m_isIncomplete)
			s = XmlConfigStr.XVirtualDev_Incomplete;
		else if (m_isOffline)
			s = XmlConfigStr.XVirtualDev_Offline;
		else
			s = XmlConfigStr.XVirtualDev_Online;
			
		return s;
	}
	
	public final boolean isLoaded()
	{
		return m_isLoaded;
	}
	
	public final Enumeration enumVirtualDevConnections()
	{
		return getVirtualDevConnectionList().elements();
	}
	
	public final Vector getVirtualDevConnectionList()
	{
		// For each SAN client only the first connection whose ID equals this tape's VID is taken,
		// so the list holds at most one entry per client; getSANBridge must return non-null here.
		Vector theVDCList = new Vector();

		XSANBridge xsb = getSANBridge();

		Enumeration enumSC = xsb.enumSANClients();
		XSANClient xsc = null;
		while(enumSC.hasMoreElements())
		{
			xsc = (XSANClient)enumSC.nextElement();
			Enumeration enumVDC = xsc.enumVirtualDevConnections();

			XVirtualDevConnection xvdc = null;
			while(enumVDC.hasMoreElements())
			{
				xvdc = (XVirtualDevConnection)enumVDC.nextElement();
				if (xvdc.getID() == m_vid)
				{
					theVDCList.addElement(xvdc);
					break;
				}
			}
		}
		return theVDCList;
	}
	
	public final Enumeration enumFibreChannelDevices()
	{
		return getFibreChannelDeviceList().elements();
	}
	
	public final Vector getFibreChannelDeviceList()
	{
		// Same per-client search as getVirtualDevConnectionList, over each client's fibre channel
		// devices.
		Vector theVDCList = new Vector();

		XSANBridge xsb = getSANBridge();

		Enumeration enumSC = xsb.enumSANClients();
		XSANClient xsc = null;
		while(enumSC.hasMoreElements())
		{
			xsc = (XSANClient)enumSC.nextElement();
			Enumeration enumVDC = xsc.enumFibreChannelDevices();

			XFibreChannelDevice xvdc = null;
			while(enumVDC.hasMoreElements())
			{
				xvdc = (XFibreChannelDevice)enumVDC.nextElement();
				if (xvdc.getID() == m_vid)
				{
					theVDCList.addElement(xvdc);
					break;
				}
			}
		}
		return theVDCList;
	}

	
	public final Enumeration enumISCSIVirtualDevices()
	{
		return getISCSIVirtualDeviceList().elements();
	}
	
	public final Vector getISCSIVirtualDeviceList()
	{
		// Same per-client search as getVirtualDevConnectionList, over each client's iSCSI devices.
		Vector theVDCList = new Vector();

		XSANBridge xsb = getSANBridge();

		Enumeration enumSC = xsb.enumSANClients();
		XSANClient xsc = null;
		while(enumSC.hasMoreElements())
		{
			xsc = (XSANClient)enumSC.nextElement();
			Enumeration enumISVD = xsc.enumiSCSIDevices();

			XISCSIVirtualDevice xisvd = null;
			while(enumISVD.hasMoreElements())
			{
				xisvd = (XISCSIVirtualDevice)enumISVD.nextElement();
				if (xisvd.getID() == m_vid)
				{
					theVDCList.addElement(xisvd);
					break;
				}
			}
		}
		return theVDCList;
	}

	public final boolean isTapeCachingTape()
	{
		XVirtualDev xvtl = getParentVirtualTapeLibrary();
		// Caching counts only for a tape-type device with a known parent library, and only when
		// both the tape and that library have caching enabled.
		if (isTape() && xvtl != null)
		{
			return (m_tapeProp.isTapeCachingEnabled() && xvtl.getTapeLibraryProperties().isTapeCachingEnabled());
		}
		return false;
	}

	public final boolean isTapeCachingTapeDirty()
	{
		if (isTapeCachingTape())
		{
			long modifiedTM = m_tleStatus.getModifiedTime();
			long migratedTM = m_tleStatus.getMigratedTime();
			// A negative time never counts; e.g. modified 200 and migrated 150 is dirty, while
			// modified 150 and migrated 150 is not.
			if (modifiedTM >= 0 && migratedTM >= 0 && (modifiedTM - migratedTM) > 0)
				return true;
		}
		return false;
	}
	
	
	public boolean isUnmigratedTape(){
		
		if (isTapeCachingTape()){
			long modifiedTime = m_tleStatus.getModifiedTime();
			long migratedTime = m_tleStatus.getMigratedTime();
			
			// Same test as isTapeCachingTapeDirty.
			if (modifiedTime >= 0 && migratedTime >= 0 && modifiedTime > migratedTime)
				return true;
		}
		return false;
	}
	
	public boolean isMigratedTape(){
		
		if (isTapeCachingTape()){
			long modifiedTime = m_tleStatus.getModifiedTime();
			long migratedTime = m_tleStatus.getMigratedTime();
			
			// Needs a positive modified time and a migration strictly after it; equal times count
			// as neither migrated nor unmigrated, and modified 0 with migrated 100 is not
			// migrated.
			if (modifiedTime > 0 && migratedTime >= 0 && modifiedTime < migratedTime)
				return true;
		}

		return false;
	}
	
	public final boolean hasRemoteAutoArchiveOption()
	{
		// Null tape properties give false instead of throwing.
		return isTape
		() && getTapeProperties() != null && getTapeProperties().hasRemoteAutoArchiveOption();
	}

	public boolean isAutoArchiveEnabled()
	{
		if (getTapeProperties() != null)
			return getTapeProperties().isAutoArchiveEnabled();
		else
			return false;
	}

	public final boolean isScanning()
	{
		if (m_getvdevinfo2 != null)
		{
			// Scanning means next delta code 1 while a delta is pending; with delta 0 it is not
			// scanning.
			return m_getvdevinfo2.nextDelta == 1 && m_getvdevinfo2.delta != 0;
		}
		return false;
	}
	
	public final boolean isMerging()
	{
		if (m_getvdevinfo2 != null)
		{
			// Merging is next delta code 2, whatever the delta.
			return m_getvdevinfo2.nextDelta == 2;
		}
		return false;
	}
	
	public final boolean isReplicating()
	{
		if (m_getvdevinfo2 != null)
		{
			// Replicating is a pending delta whose next delta code is neither 1 nor 2; e.g. next
			// delta 3 with delta 5 is replicating, next delta 1 with delta 5 is scanning instead.
			return m_getvdevinfo2.nextDelta != 1 && !isMerging() && m_getvdevinfo2.delta != 0;
		}
		return false;
	}
	
	public final boolean isRemoteCopyEnabled()
	{
		// Requires enabled replication and a remote data set whose type code is 2.
		boolean enabled = isReplicationEnabled() && this.getRemoteDataSet() != null
		&& this.getRemoteDataSet().getType() == 2;
		
		return enabled;
	}
	
	public final boolean isReplicationAlreadySetupEnabled()
	{
		// True for a replica-type tape even with replication disabled; a primary needs both a data
		// set and enabled replication.
		boolean enabled = isReplica() || (this.getRemoteDataSet() != null
				&& isReplicationEnabled());
		
		return enabled;
	}


	public long getMaxTapeCapacityMB() 
	{
		if (getTapeProperties() != null)
		{
			return getTapeProperties().getMaxTapeCapacityMB();
		}
		else
			return 0;
	}
	
	public final int getReplicationStatus_state()
	{
		// Returns 0 without a record, a state that getReplicationStatusString maps to no state
		// text.
		if(m_getvdevinfo2 != null)
			return m_getvdevinfo2.state;
		else
			return 0;
	}
	
	public boolean removeReplicationOnPrimaryTape(XSANBridge xsb)
	{
		// Only tape-type devices are handled; on server success the model drops its data set and
		// disables replication, so hasReplica turns false.
		if(!this.isTape())
			return false;
		
		// xsb must be non-null; its user object is taken as the GUI bridge.
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
        int iRet = removeReplicationOnPrimaryServer(guisb, this.getVID());
        if (0 == iRet) {
        	setRemoteDataSet(null);
            setReplicationEnabled(false);

            return true;
        }
         
        return false;
        
	}
	
	public static int removeReplicationOnPrimaryServer(GuiSANBridge guisb, int id)
	{
        // -1 is returned for a null bridge and when the RPC throws; a nonzero server result is
        // returned after an error dialog shows it.
        int nRet = -1;
		if(guisb == null)
			return nRet;
		
        SANHost sanHost = guisb.getHost();
		RemoveReplicaArgs args = new RemoveReplicaArgs(sanHost.getHandle(), id);
		try{
			nRet = sanHost.getRPCServer().SANConsoleRPCRemoveReplica_1(args);
	        if (nRet == 0) {
	            return 0;
	        } else {
	        	new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
	        	return nRet;
	        }
		} catch	(Exception ex) {
			ex.printStackTrace();
		}

        return nRet;
	}
	
	public final boolean deleteReplicaDisk(GuiSANBridge guisb)
	{
		if(guisb == null)
			return false;

		boolean bRet = true;

		SANHost sanHost = guisb.getHost();		
			
        // The bridge's whole current XML is sent along with the delete request.
        DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), this.getVID(), GuiUtil.getEntireXML(guisb).getBytes());
		try{
			int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
			// Only negative results count as failure; zero and positive results go on to the XML
			// sync.
			if(nRet < 0)
			{
				JOptionPane.showMessageDialog(Global.tree,
	       				XmlNodeStr.GuiReplicaDisk_RemoveSANRes_Error_text,
	                    XmlNodeStr.GuiReplicaDisk_title,
	                    JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}catch(Exception ex){
			JOptionPane.showMessageDialog(Global.tree,
       				XmlNodeStr.GuiReplicaDisk_RemoveSANRes_Error_text,
                    XmlNodeStr.GuiReplicaDisk_title,
                    JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// A failed resync is only printed; the server call has already returned a non-negative
		// result, so true is still returned.
		try{
			guisb.syncXML();
		}catch(Exception  ex){
			ex.printStackTrace();		
		}

		return true;
	}
	
	
	public final boolean convertMyselfInXML(GuiSANBridge guisb, boolean updateServer)
	{
		// Makes no XML change and always returns true, so convertMyself always goes on to the
		// server step.
		return true;
	}
	
	public static final int convertReplicaDiskOnServer(GuiSANBridge guisb, int id)
    {
    	int nRet = -1;
    	
        SANHost sanHost = guisb.getHost();
        PromoteReplicaArgs args = new PromoteReplicaArgs(sanHost.getHandle(), id, 0);

        try {
			nRet = sanHost.getRPCServer().SANConsoleRPCPromoteReplica_1(args);
        } catch (Exception ex) {
        	// Exceptions are turned into an error code so the commit-or-abort step below always
        	// runs.
        	nRet = IPStorError.getErrorCode(ex);
        }
        // Success commits the bridge's pending changes; any failure aborts them and shows the
        // error code in a dialog.
        if (nRet == 0) {
            guisb.commit();
        } else {
            guisb.abort();
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
        }
        
        return nRet;
    }
	
	public final boolean convertMyselfInTree(GuiSANBridge guisb)
	{
		try{
			guisb.syncXML();
		}catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}

		return true;
	}
	
	
	public final boolean convertMyself(GuiSANBridge guisb, boolean updateServer)
	{
		// Only replica tapes are promoted; with updateServer false the server call is skipped and
		// only the tree resync runs, otherwise a nonzero promote result stops before the resync.
		if(isReplica() == false)
			return false;
		
		if(convertMyselfInXML(guisb, updateServer))
		{
			if(updateServer)
			{
				int nRet = convertReplicaDiskOnServer(guisb, this.getVID());
				if(nRet != 0)
					return false;
			}
		}
		else
			return false;

		return convertMyselfInTree(guisb);
	}
	
	public final String getReplicationStatusString()
	{
		String msg = "";
		// Returns a fixed diagnostic text when no replication record has been set.
		if(this.get_vdevinfo() == null)
			return " get_vdevinfo == null ";
    	// Merging is tested first, then next delta 1 as scanning, then any other nonzero next
    	// delta as replicating; with next delta 0 the state code decides.
    	if(this.isMerging()){
    		msg = XmlConfigStr.VirtualDev_ReplicationStatus_Merging_text;
    	}else if(this.getReplicationNextDelta() == 1){
    		msg = XmlConfigStr.VirtualDev_ReplicationStatus_Scanning_text;
    	}else if(this.getReplicationNextDelta() != 0){
    		msg = XmlConfigStr.VirtualDev_ReplicationStatus_Replicating_text;
    	}else{
    		int state = this.getReplicationStatus_state();
    		// States 1, -1 and 3 return their text directly; any other state leaves msg empty and
    		// falls through to the suffix below.
    		if(1 == state){
    			msg = XmlConfigStr.VirtualDev_ReplicationStatus_Idle_text;
    			return msg;
    		}else if (-1 == state){
    			msg = XmlConfigStr.VirtualDev_ReplicationStatus_New_text;
    			return msg;
    		}else if (3 == state){
    			msg = XmlConfigStr.VirtualDev_ReplicationStatus_Stopped_text;
    			return msg;
    		}
    	}
		
    	// Appends the failed text when no delta is pending, in progress otherwise; e.g. next delta
    	// 3 with delta 0 gives the replicating text plus failed, and state 0 with delta 0 gives a
    	// space plus failed.
    	msg += " ";
    	if(this.getReplicationDelta() == 0)
    		msg += XmlConfigStr.VirtualDev_ReplicationStatus_Failed_text;
    	else
    		msg += XmlConfigStr.VirtualDev_ReplicationStatus_InProgress_text;
    	
    	return msg;
	}
	
	/**
	 * This getter and the ones below return 0 when no replication record is present.
	 */
	public final long getLastReplicationCompletionTime() {
		if(null!=this.get_vdevinfo())
			return this.get_vdevinfo().lastCompletedTime;
		return 0;
	}
	public final long getReplicationStartTime() {
		if(null!=this.get_vdevinfo())
			return this.get_vdevinfo().startTime;
		return 0;
	}
	public final long getReplicationDelta() {
		if(null!=this.get_vdevinfo())
			return this.get_vdevinfo().delta;
		return 0;
	}

	public final long getReplSyncThroughput() {
		if(null!=this.get_vdevinfo())
			return this.get_vdevinfo().rep_total_throughput;
		return 0;
	}

	public final long getReplicationDeltaSent() {
		if(null!=this.get_vdevinfo())
			return this.get_vdevinfo().deltaSent;
		return 0;
	}
	public final long getReplicationNextDelta() {
		if(null!=this.get_vdevinfo())
			return this.get_vdevinfo().nextDelta;
		return 0;
	}
	
	/**
	 * @return true if the virtual tape is in test mode
	 */
	public final boolean isInTestMode()
	{
		// Any nonzero code counts, including the codes 1 to 3 split by the two methods below.
		if ( 0 == this.m_inTestMode)
			return false;
		return true;
	}
	/**
	 * @return true if the virtual tape is in test mode as a primary tape.
	 */
	public final boolean isInTestModeAsAPrimaryTape()
	{
		if ( 1 == this.m_inTestMode)
			return true;
		return false;
	}
	/**
	 * @return true if the virtual tape is in test mode as a promoted replica.
	 */
	public final boolean isInTestModeAsPromotedReplica()
	{
		if ( 2 == this.m_inTestMode || 3 == this.m_inTestMode)
			return true;
		return false;
	}
	
	public final String getRemoteServer()
	{	
		// A replica reports the server of its remote accessed disk; a primary with enabled
		// replication reports its data set's server; anything else, or a missing sub-object, gives
		// an empty string.
		if(this.isReplica())
		{
			if (this.getRemoteAccessedDisk() != null)
			{
				return this.getRemoteAccessedDisk().getServerName();
			}
		}
		else if ((this.isReplicationEnabled()) && this.getRemoteDataSet() != null)
		{
			return this.getRemoteDataSet().getServerName();
		}	
		
		return "";
	}
	
	
	public final void setIsCreatedLocally(boolean isCreatedLocally)
	{
		m_isCreatedLocally = isCreatedLocally;
	}
	public final boolean getIsCreatedLocally()
	{
		return m_isCreatedLocally;
	}
	
	public final void setAffiliateServer(String affiliateServer)
	{
		m_affiliateServer = affiliateServer;
	}
	public final String getAffiliateServer()
	{
		return m_affiliateServer;
	}
	
	public final boolean isLocalUse()
	{
		// Ownership splits into three disjoint cases: created here without affiliate is local use,
		// created here with a non-empty affiliate is lent out, and not created here is borrowed
		// in.
		return getIsCreatedLocally() && (getAffiliateServer() == null || getAffiliateServer().equals(""));
	}
	public final boolean isLentOut()
	{
		return getIsCreatedLocally() && getAffiliateServer() != null && !getAffiliateServer().equals("");
	}
	public final boolean isBorrowedIn()
	{
		return !getIsCreatedLocally();
	}
	/**
	 * An owner is a tape in local use or borrowed in; a lent-out tape is not owned.
	 */
	public final boolean isTapeOwner()
	{
		return isLocalUse() || isBorrowedIn();
	}
	public final String getOwnerName()
	{
		// The three ownership cases cover every tape, so the not-available text remains only for
		// an owned tape when no bridge is current.
		String ownerName = XmlConfigStr.VALUE_NA;
		if (isLocalUse() || isBorrowedIn())
		{
			if (getSANBridge() != null)
				ownerName = getSANBridge().getName();
		}
		else if (isLentOut())
		{
			ownerName = getAffiliateServer();
		}
		return ownerName;
	}

} /* end of BVirtualTape */

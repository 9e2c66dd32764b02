/*
 * Holds a flat copy of one virtual tape's header fields as a BNode subclass, filled either from
 * the rth member of an RVirtualTape by load or from another BTapeHeader by deepCopyBVT. Both fill
 * paths assign each field one to one with no conversion, so they must list the same fields.
 * setDefaults resets that same set to zero or null, and showValues prints the numeric ones to
 * standard output. The constructors pick a fill path and then attach the node to its parent with
 * setParent.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.RVirtualTape;

/**
 * Fields are public and read or written directly; flag fields with a b prefix stay ints and are
 * never turned into booleans in this class.
 */
public class BTapeHeader extends BNode {
	
	public int bFixedSizeBlock;
	public int ulBlockSizeB;
	public int bCompressionEnabled;
	public long ullEndOfData;
	public long ullActualDataOnTapeB;
	public int uiTapeStatus;
	public int uiTapeLocation;
	public int uiSlotNo;
	public int TapeDriveVID;
	public int uiAutoArchPolicy;
	public int AutoArchPLibVID;
	public int ParentLibVID;
	public int uiDeleteDelayInDays;
	public int ulJobEndTime;
	public int bWormMedia;
	/**
	 * One of four byte-array fields; load and deepCopyBVT assign the source array itself rather
	 * than copying its contents, and showValues does not print it.
	 */
	public byte[] ucDataKeyName;
	public int ucMajorVersion;
	public int ucMinorVersion;
	public int ucCompressionMode;
	public int ucDensityCode;
	public long ullEarlyWarningLocB;
	public int ulNoOfFileMarks;
	public int bReplicationActive;
	public int ulLastAccessTime;
	public int uiTapeCachingStatus;
	public int uiFMTableVersion;
	public int bIsKeyEncrypted;
	public byte[] ucKeyBuf;
	
	public byte[] ucKeyName;
	public byte[] ucDataKeyBuf;
	public int uiTapeReplicationStatus;
	public int uiNumberOfDT;
	public long ullRdeEndOfVITData;
	public long ullRdeNativeDataWrittenB;
	public long lastReplicationTime;
	public long uiReplicationStartSector;
	public long uiReplicationDirtySectors;
	public int bRdeIsVIT;
	public int bRdeIsPureVIT;
	public int bRdeIsOverWritten;
	
	public int bIsDataEncrypted;
	public int bTapeReplication;
	public int bTapeDuplication;
	public int bReplicationBeforeMigration;

	public int ucTapeDuplicationMethod;
	public int ucNumberOfTapeDuplication;
	public int ucBlockListMetadataVersion;
	public long ullRdeUniqueDataB;
	public long ullRdeDedupedDataB;

	/**
	 * Only the implicit BNode no-argument constructor runs, so every field keeps its Java default
	 * (zero or null, the same values setDefaults sets) and no parent is attached.
	 */
	public BTapeHeader() 
	{
		
	}
	
	public BTapeHeader(BNode a_parent) 
	{
		// The BNode no-argument path runs before the parent is attached; fields keep their Java
		// defaults.
		super();
		setParent(a_parent);
	}

	public BTapeHeader(BNode a_parent, RVirtualTape a_rvTape) 
	{
		// This constructor does not call load itself; any copying from a_rvTape happens only
		// through what the BNode constructor does with it.
		super(a_rvTape);
		setParent(a_parent);
	}
	
	public BTapeHeader(BNode parent, BTapeHeader bth){
		// A null bth skips the copy and leaves every field at its Java default, zero or null,
		// which matches setDefaults; the parent is still set.
		if(null!=bth){
			deepCopyBVT(bth);	
		}
		// Set after the copy; deepCopyBVT copies only header fields and never the parent, so the
		// new node hangs under parent, not under bth's parent.
		setParent(parent);		
	}
	
	/**
	 * Copies each header field from a_rvTape.rth one to one. If either the tape or its rth is null
	 * it returns at once, and every field keeps its previous value rather than being reset, so a
	 * reused node can hold stale data unless setDefaults ran first.
	 */
	protected void load(RVirtualTape a_rvTape) {
		if (a_rvTape == null || a_rvTape.rth == null) {
			return;
		}
		bFixedSizeBlock = a_rvTape.rth.bFixedSizeBlock;
		ulBlockSizeB = a_rvTape.rth.ulBlockSizeB;
		bCompressionEnabled = a_rvTape.rth.bCompressionEnabled;
		ullEndOfData = a_rvTape.rth.ullEndOfData;
		ullActualDataOnTapeB = a_rvTape.rth.ullActualDataOnTapeB;
		uiTapeStatus = a_rvTape.rth.uiTapeStatus;
		uiTapeLocation =  a_rvTape.rth.uiTapeLocation;
		uiSlotNo = a_rvTape.rth.uiSlotNo;
		TapeDriveVID = a_rvTape.rth.TapeDriveVID;
		uiAutoArchPolicy = a_rvTape.rth.uiAutoArchPolicy;
		AutoArchPLibVID =  a_rvTape.rth.AutoArchPLibVID;
		ParentLibVID = a_rvTape.rth.ParentLibVID;
		uiDeleteDelayInDays = a_rvTape.rth.uiDeleteDelayInDays;
		ulJobEndTime = a_rvTape.rth.ulJobEndTime;
		bWormMedia = a_rvTape.rth.bWormMedia;
		
		// Arrays are assigned by reference, so this node and a_rvTape.rth then share the same
		// ucDataKeyName, ucKeyBuf, ucKeyName and ucDataKeyBuf arrays; changing an element through
		// one shows through the other.
		ucDataKeyName = a_rvTape.rth.ucDataKeyName;
		ucMajorVersion =  a_rvTape.rth.ucMajorVersion;
		ucMinorVersion =  a_rvTape.rth.ucMinorVersion;		
		ucCompressionMode = a_rvTape.rth.ucCompressionMode;
		ucDensityCode =  a_rvTape.rth.ucDensityCode;
		ullEarlyWarningLocB = a_rvTape.rth.ullEarlyWarningLocB;
		ulNoOfFileMarks = a_rvTape.rth.ulNoOfFileMarks;		
		bReplicationActive =  a_rvTape.rth.bReplicationActive;
		ulLastAccessTime = a_rvTape.rth.ulLastAccessTime;
		uiTapeCachingStatus =  a_rvTape.rth.uiTapeCachingStatus;
		uiFMTableVersion =  a_rvTape.rth.uiFMTableVersion;		
		bIsKeyEncrypted =  a_rvTape.rth.bIsKeyEncrypted;
		ucKeyBuf = a_rvTape.rth.ucKeyBuf;
		ucKeyName = a_rvTape.rth.ucKeyName;
		ucDataKeyBuf = a_rvTape.rth.ucDataKeyBuf;
		uiTapeReplicationStatus = a_rvTape.rth.uiTapeReplicationStatus;
		uiNumberOfDT = a_rvTape.rth.uiNumberOfDT;
		ullRdeEndOfVITData = a_rvTape.rth.ullRdeEndOfVITData;
		ullRdeNativeDataWrittenB = a_rvTape.rth.ullRdeNativeDataWrittenB;
		lastReplicationTime = a_rvTape.rth.lastReplicationTime;
		uiReplicationStartSector = a_rvTape.rth.uiReplicationStartSector;
		uiReplicationDirtySectors = a_rvTape.rth.uiReplicationDirtySectors;
		bRdeIsVIT = a_rvTape.rth.bRdeIsVIT;
		bRdeIsPureVIT = a_rvTape.rth.bRdeIsPureVIT;
		bRdeIsOverWritten = a_rvTape.rth.bRdeIsOverWritten;

		bIsDataEncrypted = a_rvTape.rth.bIsDataEncrypted;
		bTapeReplication = a_rvTape.rth.bTapeReplication;
		bTapeDuplication = a_rvTape.rth.bTapeDuplication;
		bReplicationBeforeMigration = a_rvTape.rth.bReplicationBeforeMigration;

		ucTapeDuplicationMethod = a_rvTape.rth.ucTapeDuplicationMethod;
		ucNumberOfTapeDuplication = a_rvTape.rth.ucNumberOfTapeDuplication;
		ucBlockListMetadataVersion = a_rvTape.rth.ucBlockListMetadataVersion;
		ullRdeUniqueDataB = a_rvTape.rth.ullRdeUniqueDataB;
		ullRdeDedupedDataB = a_rvTape.rth.ullRdeDedupedDataB;
	}

	/**
	 * Resets every field that load and deepCopyBVT write: numeric fields to 0 and the four byte
	 * arrays to null. A field added to the class has to be added here as well as in load,
	 * deepCopyBVT and showValues to keep the four in step.
	 */
	protected void setDefaults() {
		
		
		bFixedSizeBlock = 0;
		ulBlockSizeB = 0;
		bCompressionEnabled = 0;
		ullEndOfData = 0;
		ullActualDataOnTapeB = 0;
		uiTapeStatus = 0;
		uiTapeLocation = 0;
		uiSlotNo = 0;
		TapeDriveVID = 0;
		uiAutoArchPolicy = 0;
		AutoArchPLibVID =  0;
		ParentLibVID = 0;
		uiDeleteDelayInDays = 0;
		ulJobEndTime = 0;
		bWormMedia = 0;
		// Null, not an empty array, so code reading any of the four array fields after a reset has
		// to check for null.
		ucDataKeyName = null;
		ucMajorVersion = 0;
		ucMinorVersion = 0;		
		ucCompressionMode = 0;
		ucDensityCode = 0;
		ullEarlyWarningLocB = 0;
		ulNoOfFileMarks = 0;		
		bReplicationActive = 0;
		ulLastAccessTime = 0;
		uiTapeCachingStatus = 0;
		uiFMTableVersion = 0;		
		bIsKeyEncrypted = 0;
		ucKeyBuf = null;
		ucKeyName = null;
		ucDataKeyBuf = null;
		uiTapeReplicationStatus = 0;
		uiNumberOfDT = 0;
		ullRdeEndOfVITData = 0;
		ullRdeNativeDataWrittenB = 0;
		lastReplicationTime = 0;
		uiReplicationStartSector = 0;
		uiReplicationDirtySectors = 0;
		bRdeIsVIT = 0;
		bRdeIsPureVIT = 0;
		bRdeIsOverWritten = 0;

		bIsDataEncrypted = 0;
		bTapeReplication = 0;
		bTapeDuplication = 0;
		bReplicationBeforeMigration =0;
		
		ucTapeDuplicationMethod = 0;
		ucNumberOfTapeDuplication = 0;
		ucBlockListMetadataVersion = 0;
		ullRdeUniqueDataB = 0;
		ullRdeDedupedDataB = 0;		
	}
		
	/**
	 * Prints a labelled dump to System.out; the tabs and padding in each label only line the
	 * values up in one column. The four byte-array fields are left out, so key names and buffers
	 * never appear in this output.
	 */
	protected void showValues() {
		
		System.out.println("");
		System.out.println("BTapeHeader");
		System.out.println("--------------");
		System.out.println("bFixedSizeBlock:            \t" + bFixedSizeBlock);
		System.out.println("ulBlockSizeB :            \t\t" + ulBlockSizeB);
		System.out.println("bCompressionEnabled :          " + bCompressionEnabled);
		System.out.println("ullEndOfData :            \t\t" + ullEndOfData);
		System.out.println("ullActualDataOnTapeB :         " + ullActualDataOnTapeB);
		System.out.println("uiTapeStatus :            \t\t" + uiTapeStatus);
		System.out.println("uiTapeLocation :            \t" + uiTapeLocation);
		System.out.println("uiSlotNo :            \t\t\t" + uiSlotNo);
		System.out.println("TapeDriveVID :            \t\t" + TapeDriveVID);
		System.out.println("uiAutoArchPolicy :            \t" + uiAutoArchPolicy);
		System.out.println("AutoArchPLibVID:            \t" + AutoArchPLibVID);
		System.out.println("ParentLibVID :            \t\t" + ParentLibVID);
		System.out.println("uiDeleteDelayInDays :          " + uiDeleteDelayInDays);
		System.out.println("ulJobEndTime :            \t\t" + ulJobEndTime);
		System.out.println("bWormMedia :            \t\t" + bWormMedia);
		
		System.out.println("ucMajorVersion :            \t" + ucMajorVersion);
		System.out.println("ucMinorVersion :            \t" + ucMinorVersion);		
		System.out.println("ucCompressionMode :            " + ucCompressionMode);		
		System.out.println("ucDensityCode :            \t" + ucDensityCode);
		System.out.println("ullEarlyWarningLocB :          " + ullEarlyWarningLocB);
		System.out.println("ulNoOfFileMarks :            \t" + ulNoOfFileMarks);		
		System.out.println("bReplicationActive :           " + bReplicationActive);
		System.out.println("ulLastAccessTime :            \t" + ulLastAccessTime);
		System.out.println("uiTapeCachingStatus :          " + uiTapeCachingStatus);
		System.out.println("uiFMTableVersion :            \t" + uiFMTableVersion);		
		// ucKeyBuf, ucKeyName and ucDataKeyBuf follow bIsKeyEncrypted in field order but are not
		// printed, so the next line jumps straight to uiTapeReplicationStatus.
		System.out.println("bIsKeyEncrypted :            \t" + bIsKeyEncrypted);
		System.out.println("uiTapeReplicationStatus :      " + uiTapeReplicationStatus);
		System.out.println("uiNumberOfDT :           \t \t" + uiNumberOfDT);
		System.out.println("ullRdeEndOfVITData :           " + ullRdeEndOfVITData);
		System.out.println("ullRdeNativeDataWrittenB :     " + ullRdeNativeDataWrittenB);
		System.out.println("lastReplicationTime :          " + lastReplicationTime);
		System.out.println("uiReplicationStartSector :     " + uiReplicationStartSector);
		System.out.println("uiReplicationDirtySectors :    " + uiReplicationDirtySectors);	
		System.out.println("bRdeIsVIT :            \t\t" + bRdeIsVIT);
		System.out.println("bRdeIsPureVIT :            \t" + bRdeIsPureVIT);
		System.out.println("bRdeIsOverWritten :            " + bRdeIsOverWritten);		

		System.out.println("bIsDataEncrypted :            \t" + bIsDataEncrypted);
		System.out.println("bTapeReplication :            \t" + bTapeReplication);
		System.out.println("bTapeDuplication :            \t" + bTapeDuplication);
		System.out.println("bReplicationBeforeMigration :  " + bReplicationBeforeMigration);

		System.out.println("ucTapeDuplicationMethod :      " + ucTapeDuplicationMethod);
		System.out.println("ucNumberOfTapeDuplication :    " + ucNumberOfTapeDuplication);
		System.out.println("ucBlockListMetadataVersion :   " + ucBlockListMetadataVersion);
		System.out.println("ullRdeUniqueDataB :            " + ullRdeUniqueDataB);
		System.out.println("ullRdeDedupedDataB :           " + ullRdeDedupedDataB);
		System.out.println("--- end of BTapeHeader -----------");
	}
	
	/**
	 * Copies each header field from rth into this node; a null rth returns with no change.
	 * Primitive fields are copied by value, while the four byte arrays are assigned by reference,
	 * so after the call both nodes point at the same array objects.
	 */
	protected void deepCopyBVT(BTapeHeader rth){
		if (rth==null)
			return;
		
		bFixedSizeBlock = rth.bFixedSizeBlock;
		ulBlockSizeB = rth.ulBlockSizeB;
		bCompressionEnabled = rth.bCompressionEnabled;
		ullEndOfData = rth.ullEndOfData;
		ullActualDataOnTapeB = rth.ullActualDataOnTapeB;
		uiTapeStatus = rth.uiTapeStatus;
		uiTapeLocation = rth.uiTapeLocation;
		uiSlotNo = rth.uiSlotNo;
		TapeDriveVID = rth.TapeDriveVID;
		uiAutoArchPolicy = rth.uiAutoArchPolicy;
		AutoArchPLibVID =  rth.AutoArchPLibVID;
		ParentLibVID = rth.ParentLibVID;
		uiDeleteDelayInDays = rth.uiDeleteDelayInDays;
		ulJobEndTime = rth.ulJobEndTime;
		bWormMedia = rth.bWormMedia;
		ucDataKeyName = rth.ucDataKeyName;
		ucMajorVersion = rth.ucMajorVersion;
		ucMinorVersion = rth.ucMinorVersion;		
		ucCompressionMode = rth.ucCompressionMode;
		ucDensityCode = rth.ucDensityCode;
		ullEarlyWarningLocB = rth.ullEarlyWarningLocB;
		ulNoOfFileMarks = rth.ulNoOfFileMarks;		
		bReplicationActive = rth.bReplicationActive;
		ulLastAccessTime = rth.ulLastAccessTime;
		uiTapeCachingStatus = rth.uiTapeCachingStatus;
		uiFMTableVersion = rth.uiFMTableVersion;		
		bIsKeyEncrypted = rth.bIsKeyEncrypted;
		// Shared arrays: changing an element of ucKeyBuf, ucKeyName or ucDataKeyBuf on either node
		// changes it on both.
		ucKeyBuf = rth.ucKeyBuf;
		ucKeyName = rth.ucKeyName;
		ucDataKeyBuf = rth.ucDataKeyBuf;
		uiTapeReplicationStatus = rth.uiTapeReplicationStatus;
		uiNumberOfDT = rth.uiNumberOfDT;
		ullRdeEndOfVITData = rth.ullRdeEndOfVITData;
		ullRdeNativeDataWrittenB = rth.ullRdeNativeDataWrittenB;
		lastReplicationTime = rth.lastReplicationTime;
		uiReplicationStartSector = rth.uiReplicationStartSector;
		uiReplicationDirtySectors = rth.uiReplicationDirtySectors;
		bRdeIsVIT = rth.bRdeIsVIT;
		bRdeIsPureVIT = rth.bRdeIsPureVIT;
		bRdeIsOverWritten = rth.bRdeIsOverWritten;

		bIsDataEncrypted = rth.bIsDataEncrypted;
		bTapeReplication = rth.bTapeReplication;
		bTapeDuplication = rth.bTapeDuplication;
		bReplicationBeforeMigration =rth.bReplicationBeforeMigration;
		// The last five fields are copied like the rest; a new field must be appended here too, or
		// copies made through this method keep it at its previous value.
		ucTapeDuplicationMethod = rth.ucTapeDuplicationMethod;
		ucNumberOfTapeDuplication = rth.ucNumberOfTapeDuplication;
		ucBlockListMetadataVersion = rth.ucBlockListMetadataVersion;
		ullRdeUniqueDataB = rth.ullRdeUniqueDataB;
		ullRdeDedupedDataB = rth.ullRdeDedupedDataB;
	}	
}

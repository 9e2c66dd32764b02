/*
 * Arguments for creating a virtual library together with its drives, serialized field by field
 * over XDR. The wire order is the declaration order: library settings (type, name, barcode range,
 * slot counts, archive and eject flags, remote server, delete delay), then the embedded
 * VDriveInfo, four drive-sizing ints, and finally two counted arrays of IntArray and StrArray.
 * xdr_encode and xdr_decode must list the fields in the same sequence, because XDR carries no
 * field names and a single swap shifts every later value. A decoded instance always has a new
 * VDriveInfo and non-null arrays.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateVLibArgs implements XDRType, Serializable
{
	public int 					handle;
	public String					vlibType;
    public String	 				vlibName;
    public int 					isVLibNamePrefix;
    public String 					barcodeBegin;
    public String					barcodeEnd;
    public int						numSlots;
    public int						numIESlots;
	public int						exportToPTape;
	public int						autoArchMode;
	public int						autoEjectToIE;
	public String					remoteServer;
	public int						delayDeleteMinutes;
	public VDriveInfo				vdriveInfo;
	public int						maxCapacityMB;
	public int						capacityOnDemand;
	public int						initialSizeMB;
	public int						incrementSizeMB;
	/**
	 * Extra integer lists sent as a counted array after the sizing fields. Must be non-null,
	 * possibly empty, before encoding.
	 */
	public IntArray[]				intArray;
	/**
	 * Extra string lists sent as the last counted array on the stream. Must be non-null, possibly
	 * empty, before encoding.
	 */
	public StrArray[]				strArray;

  	/**
  	 * Pre-creates vdriveInfo so an instance built with this constructor has a non-null nested
  	 * record.
  	 */
  	public CreateVLibArgs()
  	{
  		vdriveInfo = new VDriveInfo();  		
  	};
  	
   public CreateVLibArgs( int handle, 
   						  String vlibType,
						  String vlibName,
						  int isVLibNamePrefix,
						  String barcodeBegin,
						  String barcodeEnd,
						  int numSlots,
						  int numIESlots,
						  int exportToPTape,
						  int autoArchMode,
						  int autoEjectToIE,
						  String remoteServer,
						  int delayDeleteMinutes,
						  VDriveInfo vdriveInfo,
						  int maxCapacityMB,
						  int capacityOnDemand,
						  int initialSizeMB,
						  int incrementSizeMB,
						  IntArray[] intArray,
						  StrArray[] strArray )
   {
   	 this.handle = handle;
   	 this.vlibType = vlibType;
   	 this.vlibName = vlibName;
   	 this.isVLibNamePrefix = isVLibNamePrefix;
   	 this.barcodeBegin = barcodeBegin;
   	 this.barcodeEnd = barcodeEnd;
   	 this.numSlots = numSlots;
   	 this.numIESlots = numIESlots;
   	 this.exportToPTape = exportToPTape;
   	 this.autoArchMode = autoArchMode;
   	 this.autoEjectToIE = autoEjectToIE;
   	 this.remoteServer = remoteServer;
   	 this.delayDeleteMinutes = delayDeleteMinutes;
   	 this.vdriveInfo = vdriveInfo;
   	 this.maxCapacityMB = maxCapacityMB;
   	 this.capacityOnDemand = capacityOnDemand;
   	 this.initialSizeMB = initialSizeMB;
   	 this.incrementSizeMB = incrementSizeMB;
   	 this.intArray = intArray;
   	 this.strArray = strArray;
   };
   
   public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int( handle );		
		// Strings and ints interleave in this sequence, and the sequence is the protocol itself.
		// The decoder reads vlibType and vlibName as strings at these same positions.
		xdrs.xdr_encode_string( vlibType );
		xdrs.xdr_encode_string( vlibName );
		xdrs.xdr_encode_int( isVLibNamePrefix );
		// barcodeBegin and barcodeEnd are sent as two separate strings, begin first. Decoding
		// assigns them in that order, so swapping these lines would invert the range.
		xdrs.xdr_encode_string( barcodeBegin );
		xdrs.xdr_encode_string( barcodeEnd );
		xdrs.xdr_encode_int( numSlots );
		xdrs.xdr_encode_int( numIESlots );
		xdrs.xdr_encode_int( exportToPTape );
		xdrs.xdr_encode_int( autoArchMode );
		xdrs.xdr_encode_int( autoEjectToIE );
		xdrs.xdr_encode_string( remoteServer );		
		xdrs.xdr_encode_int( delayDeleteMinutes );
		// The nested record writes its own fields inline here, between delayDeleteMinutes and
		// maxCapacityMB, with no length marker around it.
		vdriveInfo.xdr_encode(xdrs);
		xdrs.xdr_encode_int( maxCapacityMB );
		xdrs.xdr_encode_int( capacityOnDemand );
		xdrs.xdr_encode_int( initialSizeMB );
		xdrs.xdr_encode_int( incrementSizeMB );
		
		// Each array sends its length first. For example, two IntArray entries and no StrArray
		// entries give 2, two records, then 0.
		xdrs.xdr_encode_int( intArray.length );
		for( int i = 0;  i < intArray.length; i++ )
		{
			intArray[i].xdr_encode( xdrs);
		}
		
		xdrs.xdr_encode_int( strArray.length );
		for( int i = 0;  i < strArray.length; i++ )
		{
			strArray[i].xdr_encode( xdrs);
		}
		return;
	}

	public void xdr_decode( XDRStream xdrs )
            throws RPCException
	{
		handle = xdrs.xdr_decode_int();		
		vlibType = xdrs.xdr_decode_string();
		vlibName = xdrs.xdr_decode_string();
		isVLibNamePrefix = xdrs.xdr_decode_int();
		barcodeBegin = xdrs.xdr_decode_string();
		barcodeEnd = xdrs.xdr_decode_string();
		numSlots = xdrs.xdr_decode_int();
		numIESlots = xdrs.xdr_decode_int();
		exportToPTape = xdrs.xdr_decode_int();
		autoArchMode = xdrs.xdr_decode_int();
		autoEjectToIE = xdrs.xdr_decode_int();
		remoteServer = xdrs.xdr_decode_string();		
		delayDeleteMinutes = xdrs.xdr_decode_int();
		// Replaces any existing vdriveInfo with a new one before decoding into it.
		vdriveInfo = new VDriveInfo();
		vdriveInfo.xdr_decode(xdrs);		
		maxCapacityMB = xdrs.xdr_decode_int();
		capacityOnDemand = xdrs.xdr_decode_int();
		initialSizeMB = xdrs.xdr_decode_int();
		incrementSizeMB = xdrs.xdr_decode_int();
		
		int intCount = xdrs.xdr_decode_int();
		List<IntArray> intItems = new ArrayList<IntArray>();
		// A count of 0 or below skips the loop and leaves an empty array.
		for (int i=0; i<intCount;i++)
		{
			IntArray intItem = new IntArray();
			intItem.xdr_decode(xdrs);
			intItems.add(intItem);
		}		
		
		intArray = intItems.toArray(new IntArray[intItems.size()]);
		int strCount = xdrs.xdr_decode_int();
		List<StrArray> strItems = new ArrayList<StrArray>();
		for (int i=0; i<strCount; i++)
		{
			StrArray strItem = new StrArray(); 
			strItem.xdr_decode(xdrs);
			strItems.add(strItem);
		}		
		
		strArray = strItems.toArray(new StrArray[strItems.size()]);
		return;
	}
}

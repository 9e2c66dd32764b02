/*
 * Arguments for creating virtual drives in a library, serialized over XDR. The stream holds two
 * ints, the nested VDriveInfo, four sizing ints, then two counted arrays, IntArray entries and
 * StrArray entries, each preceded by its length. Decoding mirrors this order and builds a new
 * VDriveInfo and fresh arrays, so a decoded object never has null nested fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateVDriveArgs implements XDRType, Serializable
{
    /* IPStor service handle */
	public int 						handle;
	public int							vidLib;
	public VDriveInfo 					vdriveInfo;
	public int							maxCapacityMB;
	public int							capacityOnDemand;
	public int							initialSizeMB;
	public int							incrementSizeMB;
	public IntArray					intArray[];
	public StrArray					strArray[];

  	/**
  	 * Pre-creates vdriveInfo so it is non-null, although xdr_decode replaces it anyway.
  	 */
  	public CreateVDriveArgs()
  	{
  		vdriveInfo = new VDriveInfo();  		
  	};

	public CreateVDriveArgs( int handle, 
							 int vidLib,
							 VDriveInfo vdriveInfo,
							 int maxCapacityMB, 
							 int capacityOnDemand,
							 int initialSizeMB, 
							 int incrementSizeMB, 
							 IntArray[] intArray,
							 StrArray strArray[])
   {
   	 this.handle = handle;
	 this.vidLib = vidLib;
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
		xdrs.xdr_encode_int( vidLib );
		vdriveInfo.xdr_encode(xdrs);
		xdrs.xdr_encode_int( maxCapacityMB );
		xdrs.xdr_encode_int( capacityOnDemand );
		xdrs.xdr_encode_int( initialSizeMB );
		xdrs.xdr_encode_int( incrementSizeMB );
		// intArray and strArray must both be non-null before encoding. Empty arrays send a count
		// of 0.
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
		vidLib = xdrs.xdr_decode_int();
		// A new VDriveInfo is made here so decoding does not overwrite one the caller passed in
		// through the constructor and may still hold.
		vdriveInfo = new VDriveInfo();
		vdriveInfo.xdr_decode(xdrs);		
		maxCapacityMB = xdrs.xdr_decode_int();
		capacityOnDemand = xdrs.xdr_decode_int();
		initialSizeMB = xdrs.xdr_decode_int();
		incrementSizeMB = xdrs.xdr_decode_int();
		
		int intCount = xdrs.xdr_decode_int();
		List<IntArray> intItems = new ArrayList<IntArray>();
		for (int i=0; i<intCount;i++)
		{
			IntArray intItem = new IntArray();
			intItem.xdr_decode(xdrs);
			intItems.add(intItem);
		}		
		
		intArray = intItems.toArray(new IntArray[intItems.size()]);
		// The StrArray count follows the last IntArray record, so it can only be read after every
		// IntArray has been decoded.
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

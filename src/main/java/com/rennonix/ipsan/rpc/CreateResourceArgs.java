/*
 * Carries the arguments of a resource-creation request and converts them to and from an XDR stream
 * through the XDRType methods. xdr_encode writes thirteen int and string fields in declaration
 * order, then the length of pdList, then each PhysicalDevRec. xdr_decode reads the same sequence
 * back. XDR carries no field names, so the two methods must change together or the peer misreads
 * every later field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateResourceArgs implements XDRType, Serializable
{
    /* IPStor service handle */
    public int 			handle;
    public int 			operation;
    public int 			options;
    public int 			resourceType;
    public int 			category;
    public int 			sizeMB;
    public int 			count;
    public int			startID;
    public int			parentVID;
    public String		resourceName;
    public String		barcode;
    public int			isNamePrefix;
    public int			preserveSEDInquiry;
    /**
     * Must be non-null before xdr_encode, which reads its length; it may be empty. After
     * xdr_decode it is never null, and it is an empty array when the count read is zero.
     */
    public PhysicalDevRec pdList[];

    public CreateResourceArgs() {};

    public CreateResourceArgs(int handle,
			      int operation,
			      int options,
			      int resourceType,
			      int category,
			      int sizeMB,
			      int count,
			      int startID,
			      int parentVID,
			      String resourceName,
			      String barcode,
			      int isNamePrefix,
			      int preserveSEDInquiry,
			      PhysicalDevRec pdList[])
    {
    	this.handle = handle;
   	 	this.operation = operation;
   	 	this.options = options;
   	 	this.resourceType = resourceType;
   	 	this.category = category;
   	 	this.sizeMB = sizeMB;
   	 	this.count = count;
   	 	this.startID = startID;
   	 	this.parentVID = parentVID;
   	 	this.resourceName = resourceName;
   	 	this.barcode = barcode;
   	 	this.isNamePrefix = isNamePrefix;
   	 	this.preserveSEDInquiry = preserveSEDInquiry;
   	 	this.pdList = pdList;
   };

   public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( operation );
		xdrs.xdr_encode_int( options );
		xdrs.xdr_encode_int( resourceType );
		xdrs.xdr_encode_int( category );
		xdrs.xdr_encode_int( sizeMB );
		xdrs.xdr_encode_int( count );
		xdrs.xdr_encode_int( startID );
		xdrs.xdr_encode_int( parentVID );
		// The two strings sit between parentVID and isNamePrefix on the wire. XDR strings are
		// length-prefixed, so decoding depends on reading them at exactly this position.
		xdrs.xdr_encode_string( resourceName );
		xdrs.xdr_encode_string( barcode );
		xdrs.xdr_encode_int( isNamePrefix );
		xdrs.xdr_encode_int( preserveSEDInquiry );
		// Counted array: the length goes first so the decoder knows how many PhysicalDevRec
		// entries follow. For example, two devices give a count of 2 followed by two encoded
		// records.
		xdrs.xdr_encode_int( pdList.length );
		for( int i = 0;  i < pdList.length; i++ )
		{
			pdList[i].xdr_encode( xdrs);
		}
		return;
	}

	public void xdr_decode( XDRStream xdrs )
            throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		operation = xdrs.xdr_decode_int();
		options = xdrs.xdr_decode_int();
		resourceType = xdrs.xdr_decode_int();
		category = xdrs.xdr_decode_int();
		sizeMB = xdrs.xdr_decode_int();
		count = xdrs.xdr_decode_int();
		startID = xdrs.xdr_decode_int();
		parentVID = xdrs.xdr_decode_int();
		resourceName = xdrs.xdr_decode_string();
		barcode = xdrs.xdr_decode_string();
		isNamePrefix = xdrs.xdr_decode_int();
		preserveSEDInquiry = xdrs.xdr_decode_int();
		// The count comes from the stream. A zero or negative value leaves the loop unrun and
		// yields an empty array.
		int pdCount = xdrs.xdr_decode_int();
		List<PhysicalDevRec> pdItems = new ArrayList<PhysicalDevRec>();
		for (int i=0; i<pdCount;i++)
		{
			// Each record decodes itself from the current stream position and consumes its own
			// fields before the next record starts.
			PhysicalDevRec pd = new PhysicalDevRec();
			pd.xdr_decode(xdrs);
			pdItems.add(pd);
		}
		pdList = pdItems.toArray(new PhysicalDevRec[pdItems.size()]);
		return;
	}
}

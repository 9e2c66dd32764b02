/*
 * Carries a handle, a vid and two variable-length lists of IntArray and StrArray records as one
 * XDR message. xdr_encode writes the fields in a fixed order and xdr_decode reads them back in the
 * same order, so the two methods must always be changed together. Each list goes on the wire as
 * its element count followed by that many encoded elements.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetReplicaPropertiesArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	public IntArray intArray[];
	public StrArray strArray[];
	
	public GetReplicaPropertiesArgs()
	{
	}
	
	public 	GetReplicaPropertiesArgs(int handle, int vid, IntArray intArray[], StrArray strArray[])
	{
		this.handle = handle;
		this.vid = vid;
		this.intArray = intArray;
		this.strArray = strArray;
	}
	
	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( this.handle );
		xdrs.xdr_encode_int( this.vid );
		
		// The count goes before the elements so the decoder knows how many items to read; both
		// arrays and every element must be non-null here.
		xdrs.xdr_encode_int( this.intArray.length );
		for( int i = 0; i < intArray.length; i++ )
		{
			this.intArray[i].xdr_encode( xdrs );
		}
		
		xdrs.xdr_encode_int( this.strArray.length );
		for( int i = 0; i < strArray.length; i++ )
		{
			this.strArray[i].xdr_encode( xdrs );
		}
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		this.handle = xdrs.xdr_decode_int( );
		this.vid = xdrs.xdr_decode_int( );
		// A count of zero or any negative value skips the loop and leaves an empty array.
		int intCount = xdrs.xdr_decode_int();
		List<IntArray> intList = new ArrayList<IntArray>();
		for( int i = 0; i < intCount; i++ )
		{
			IntArray item = new IntArray();
			item.xdr_decode( xdrs );
			intList.add( item );
		}
		// For example, a count of 2 reads two IntArray records in a row, and the StrArray count is
		// read right after them.
		this.intArray = intList.toArray( new IntArray[intList.size()] );
		
		int strCount = xdrs.xdr_decode_int();
		List<StrArray> strList = new ArrayList<StrArray>();
		for( int i = 0; i < strCount; i++ )
		{
			StrArray item = new StrArray();
			item.xdr_decode( xdrs );
			strList.add( item );
		}
		this.strArray = strList.toArray( new StrArray[strList.size()] );
	}
}

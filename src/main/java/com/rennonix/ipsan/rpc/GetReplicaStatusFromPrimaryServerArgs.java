/*
 * Has the same wire layout as GetReplicaPropertiesArgs: handle, vid, an IntArray count and its
 * items, then a StrArray count and its items. xdr_encode and xdr_decode walk the fields in the
 * same order, and each list is sent with its element count in front.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetReplicaStatusFromPrimaryServerArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	public IntArray intArray[];
	public StrArray strArray[];
	
	public GetReplicaStatusFromPrimaryServerArgs()
	{
	}
	
	public 	GetReplicaStatusFromPrimaryServerArgs(int handle, int vid, IntArray intArray[], StrArray strArray[])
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
		
		// Both arrays and every element in them must be non-null when this runs.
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
		// The loop trusts the decoded count; if it is zero or negative, no elements are read.
		int intCount = xdrs.xdr_decode_int();
		List<IntArray> intList = new ArrayList<IntArray>();
		for( int i = 0; i < intCount; i++ )
		{
			IntArray item = new IntArray();
			item.xdr_decode( xdrs );
			intList.add( item );
		}
		// For example, a count of 3 reads three IntArray records in a row, and then the next int
		// read is the StrArray count.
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

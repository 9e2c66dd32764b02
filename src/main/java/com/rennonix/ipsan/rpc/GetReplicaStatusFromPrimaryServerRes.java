/*
 * Has the same wire layout as GetReplicaPropertiesRes: rc, vid, an inline GetVDevInfo2 record,
 * then counted lists of IntArray and StrArray records. Encoding and decoding must walk the fields
 * in the same order, because nothing on the wire marks where one field ends and the next begins.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetReplicaStatusFromPrimaryServerRes implements XDRType, Serializable
{
	public int rc;
	public int vid;
	/**
	 * Gets a default instance so vdevinfo is not null after the no-argument constructor.
	 */
	public GetVDevInfo2 vdevinfo = new GetVDevInfo2();
	public IntArray intArray[];
	public StrArray strArray[];
	
	public GetReplicaStatusFromPrimaryServerRes()
	{
	}
	
	public 	GetReplicaStatusFromPrimaryServerRes(int rc, int vid, GetVDevInfo2 vdevinfo, IntArray intArray[], StrArray strArray[])
	{
		this.rc = rc;
		this.vid = vid;
		this.vdevinfo = vdevinfo;
		this.intArray = intArray;
		this.strArray = strArray;
	}
	
	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( this.rc );
		xdrs.xdr_encode_int( this.vid );
		
		// No length is written for this record, so the decoder depends on GetVDevInfo2 reading
		// exactly the bytes its encoder wrote.
		this.vdevinfo.xdr_encode( xdrs );
		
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
		this.rc = xdrs.xdr_decode_int( );
		this.vid = xdrs.xdr_decode_int( );
		
		// A fresh instance keeps values from an earlier decode out of this one.
		this.vdevinfo = new GetVDevInfo2();
		this.vdevinfo.xdr_decode( xdrs );
		
		// A count of zero or a negative count leaves intArray as an empty array.
		int intCount = xdrs.xdr_decode_int();
		List<IntArray> intList = new ArrayList<IntArray>();
		for( int i = 0; i < intCount; i++ )
		{
			IntArray item = new IntArray();
			item.xdr_decode( xdrs );
			intList.add( item );
		}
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

/*
 * Returns an int msgCode and a list of NASCodepage entries, written as the code, a count, then
 * each entry's own encoding, so a reader sizes the array before decoding its elements.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetCodepageListRes implements XDRType, Serializable 
{
	public int msgCode;
	public NASCodepage[] codepageList;
	
	public NASGetCodepageListRes()
	{		
	}
	
	public NASGetCodepageListRes( int msgCode, NASCodepage[] codepageList )
	{
		this.msgCode = msgCode;
		this.codepageList = codepageList;
	}
	
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int( this.msgCode );
		// codepageList must be non-null here; an empty array writes a count of 0 and no entries.
		xs.xdr_encode_int( this.codepageList.length );
		for( int i = 0; i < this.codepageList.length; i++ )
		{
			this.codepageList[i].xdr_encode( xs );
		}
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.msgCode = xs.xdr_decode_int();
		// A negative decoded count makes this allocation throw NegativeArraySizeException.
		this.codepageList = new NASCodepage[ xs.xdr_decode_int() ];
		for( int i = 0; i < this.codepageList.length; i++ )
		{
			this.codepageList[i] = new NASCodepage();
			this.codepageList[i].xdr_decode( xs );
		}
	}
}

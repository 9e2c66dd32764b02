/*
 * Holds handle and vid as ints plus data and xmlData byte arrays as RPC arguments, serialized
 * through XDRStream as two ints then two opaques.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDeleteVirtualDeviceArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	public byte[] data;
	public byte[] xmlData;
	
	public NASDeleteVirtualDeviceArgs() 
	{		
	}
	
	public NASDeleteVirtualDeviceArgs( int handle, int vid, byte[] data, byte[] xmlData )
	{
		this.handle = handle;
		this.vid = vid;
		this.data = data;
		this.xmlData = xmlData;
	}
	
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int( this.handle );
		xs.xdr_encode_int( this.vid );
		xs.xdr_encode_opaque( this.data );
		xs.xdr_encode_opaque( this.xmlData );
	}

	/**
	 * Reads handle, vid, data, xmlData, the same sequence xdr_encode writes; the stream carries no
	 * field tags, so position alone identifies each value.
	 */
	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.handle = xs.xdr_decode_int();
		this.vid = xs.xdr_decode_int();
		this.data = xs.xdr_decode_opaque();
		this.xmlData = xs.xdr_decode_opaque();
	}
}

/*
 * Holds handle, vid and type as ints plus an xmlData byte array as RPC arguments; xdr_encode
 * writes the three ints then the opaque, and xdr_decode reads them back in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASConvertFilesystemArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	/**
	 * Sent as a plain int; the class does not check it against any set of values.
	 */
	public int  type;
	public byte[] xmlData;
	
	public NASConvertFilesystemArgs()
	{
		
	}
	
	public NASConvertFilesystemArgs( int handle, int vid, int type, byte[] xmlData )
	{		
		this.handle = handle;
		this.vid = vid;
		this.type = type;
		this.xmlData = xmlData;
	}
	
	public void xdr_encode(XDRStream xs)
	{
		xs.xdr_encode_int(this.handle);
		xs.xdr_encode_int(this.vid);
		xs.xdr_encode_int(this.type);
		xs.xdr_encode_opaque(this.xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException 
	{		
		this.handle = xs.xdr_decode_int();
		this.vid = xs.xdr_decode_int();
		this.type = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}
}

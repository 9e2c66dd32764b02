/*
 * Holds a handle and a sharePath byte array as RPC arguments, serialized through XDRStream as an
 * int followed by one opaque field.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDeleteDirArgs implements XDRType, Serializable
{
	public int handle;
	public byte[] sharePath;

	public NASDeleteDirArgs()
	{
		
	}
	
	public NASDeleteDirArgs( int handle, byte[] sharePath )
	{
		this.handle = handle;
		this.sharePath = sharePath;
	}
	
	/**
	 * Handle first, then the path bytes; xdr_decode expects this exact layout.
	 */
	public void xdr_encode( XDRStream xs )
	{
		xs.xdr_encode_int(this.handle);
		xs.xdr_encode_opaque(this.sharePath);
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{		
		this.handle = xs.xdr_decode_int();
		this.sharePath = xs.xdr_decode_opaque();
	}
}

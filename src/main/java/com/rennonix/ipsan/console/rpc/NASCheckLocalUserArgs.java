/*
 * Packs a handle with username and password byte arrays as RPC arguments, serialized through
 * XDRStream as one int followed by two opaque fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCheckLocalUserArgs implements XDRType, Serializable 
{
	public int handle;
	public byte[] username;
	public byte[] password;
	
	public NASCheckLocalUserArgs()
	{		
	}
	
	public NASCheckLocalUserArgs( int handle, byte[] username, byte[] password )
	{
		this.handle = handle;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * Order is handle, username, password; xdr_decode reads the same sequence, so both methods
	 * must change together.
	 */
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int(this.handle);
		xs.xdr_encode_opaque(this.username);
		xs.xdr_encode_opaque(this.password);
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.handle = xs.xdr_decode_int();
		this.username = xs.xdr_decode_opaque();
		this.password = xs.xdr_decode_opaque();
	}
}

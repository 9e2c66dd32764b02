/*
 * Holds a handle, a mode and server and workgroup byte arrays as RPC arguments, serialized through
 * XDRStream as two ints followed by two opaques.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASChkSrvArgs implements XDRType, Serializable 
{
	public int handle;
	public int  mode;
	public byte[] server;
	public byte[] workgroup;

	public NASChkSrvArgs() 
	{		
	}
	
	public NASChkSrvArgs( int handle, int mode, byte[] server, byte[] workgroup )
	{
		this.handle = handle;
		this.mode = mode;
		this.server = server;
		this.workgroup = workgroup;
	}
	
	/**
	 * Both ints precede both opaques and xdr_decode relies on this order; swapping handle and mode
	 * would go unnoticed, since both are plain ints.
	 */
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int( handle );
		xs.xdr_encode_int(mode);
		xs.xdr_encode_opaque(server);
		xs.xdr_encode_opaque(workgroup);
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.handle = xs.xdr_decode_int();
		this.mode = xs.xdr_decode_int();
		this.server = xs.xdr_decode_opaque();
		this.workgroup = xs.xdr_decode_opaque();
	}
}

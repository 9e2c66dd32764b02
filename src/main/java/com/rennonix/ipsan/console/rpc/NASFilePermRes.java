/*
 * Pairs an int msgCode with a NASFilePerm, writing the code first and then delegating to the
 * nested object's own xdr_encode and xdr_decode on the same stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASFilePermRes implements XDRType, Serializable
{
	public int msgCode;
	
	public NASFilePerm perm = new NASFilePerm();
	
	public NASFilePermRes() 
	{	
	}
	
	public NASFilePermRes( int msgCode, NASFilePerm perm )
	{
		this.msgCode = msgCode;
		this.perm = perm;		
	}
	
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int(this.msgCode);
		perm.xdr_encode(xs);
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.msgCode = xs.xdr_decode_int();
		// Builds a fresh NASFilePerm rather than decoding into the existing one, so an instance
		// passed to the constructor is not modified.
		perm = new NASFilePerm();
		perm.xdr_decode(xs);
	}
}

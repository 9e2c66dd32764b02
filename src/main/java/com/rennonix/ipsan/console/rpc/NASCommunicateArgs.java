/*
 * Pairs a handle with an opaque nasArgs byte array as RPC arguments, written through XDRStream
 * with the int handle first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCommunicateArgs implements XDRType, Serializable 
{
	public int handle;
	public byte[] nasArgs;
	
	public NASCommunicateArgs()
	{
		
	}
	
	/**
	 * The args array is stored by reference, so later changes to the caller's array show in the
	 * next encode.
	 */
	public NASCommunicateArgs( int handle, byte[] args )
	{
		this.handle = handle;
		this.nasArgs = args;
	}
	
	public void xdr_encode(XDRStream xs)
	{
		xs.xdr_encode_int(this.handle);
		xs.xdr_encode_opaque(this.nasArgs);
	}

	public void xdr_decode(XDRStream xs) throws RPCException 
	{
		this.handle = xs.xdr_decode_int();
		this.nasArgs = xs.xdr_decode_opaque();
	}
}

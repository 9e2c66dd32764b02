/*
 * Holds a handle with shareName and sharePath byte arrays as RPC arguments; xdr_encode writes the
 * int and then the two opaques, and xdr_decode reads them in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDeleteShareArgs implements XDRType, Serializable
{
	public int handle;
	public byte[] shareName;
	public byte[] sharePath;
	
	public NASDeleteShareArgs()
	{	
	}
	
	public NASDeleteShareArgs( int handle, byte[] shareName, byte[] sharePath )
	{
		this.handle = handle;
		this.shareName = shareName;
		this.sharePath = sharePath;
	}
	
	public void xdr_encode( XDRStream xs )
	{
		xs.xdr_encode_int(this.handle);
		// shareName precedes sharePath; both are opaque, so swapping them would decode without
		// error but with the values exchanged.
		xs.xdr_encode_opaque(this.shareName);
		xs.xdr_encode_opaque(this.sharePath);
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.handle = xs.xdr_decode_int();
		this.shareName = xs.xdr_decode_opaque();
		this.sharePath = xs.xdr_decode_opaque();
	}
}

/*
 * Holds handle, vid and force as RPC arguments, serialized through XDRStream as three consecutive
 * ints; the first two match the layout of NASFsckArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASFsckWithOptionsArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	/**
	 * Sent as a full int rather than a boolean, so any value passes through unchanged.
	 */
	public int force;
	
	public NASFsckWithOptionsArgs()
	{
		
	}
	
	public NASFsckWithOptionsArgs( int handle, int vid, int force )
	{
		this.handle = handle;
		this.vid = vid;
		this.force = force;
	}
	
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int(this.handle);
		xs.xdr_encode_int(this.vid);
		xs.xdr_encode_int(this.force);
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{	
		this.handle = xs.xdr_decode_int();
		this.vid = xs.xdr_decode_int();
		this.force = xs.xdr_decode_int();
	}
}

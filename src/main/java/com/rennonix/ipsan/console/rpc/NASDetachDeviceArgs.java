/*
 * Holds a handle and a vid as RPC arguments, written to and read from an XDRStream as two ints,
 * handle first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDetachDeviceArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	
	public NASDetachDeviceArgs() 
	{		
	}
	
	/**
	 * Stores both values as given, with no range check.
	 */
	public NASDetachDeviceArgs( int handle, int vid )
	{
		this.handle = handle;
		this.vid = vid;
	}
	
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int(this.handle);
		xs.xdr_encode_int(this.vid);
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.handle = xs.xdr_decode_int();
		this.vid = xs.xdr_decode_int();
	}
}

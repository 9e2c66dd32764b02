/*
 * Bundles a handle with pdc and bdc byte arrays as RPC arguments; xdr_encode writes the int then
 * the two opaques, and xdr_decode reads them back in that same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASChkBDCArgs implements XDRType, Serializable 
{
	public int handle;
	/**
	 * Raw bytes, so the caller picks any character encoding.
	 */
	public byte[] pdc;
	public byte[] bdc;
	
	public NASChkBDCArgs() 
	{		
	}
	
	public NASChkBDCArgs( int handle, byte[] pdc, byte[] bdc )
	{
		this.handle = handle;
		this.pdc = pdc;
		this.bdc = bdc;
	}
	
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int( this.handle );
		xs.xdr_encode_opaque( this.pdc );
		xs.xdr_encode_opaque( this.bdc );
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.handle = xs.xdr_decode_int();
		this.pdc = xs.xdr_decode_opaque();
		this.bdc = xs.xdr_decode_opaque();
	}
}

/*
 * Wraps one codepage byte array so it can be written to and read from an XDRStream as a single
 * opaque value, alone or as an element of NASGetCodepageListRes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCodepage implements XDRType, Serializable 
{
	public byte[] codepage;
	
	public NASCodepage()
	{
		
	}
	
	public NASCodepage( byte[] codepage )
	{
		this.codepage = codepage;
	}
	
	public void xdr_encode(XDRStream xs)
	{
		xs.xdr_encode_opaque(this.codepage);
	}

	public void xdr_decode(XDRStream xs) throws RPCException 
	{
		this.codepage = xs.xdr_decode_opaque();
	}
}

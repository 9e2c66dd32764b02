/*
 * Holds an int status and a domain string as an RPC result, encoded and decoded through XDRStream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCheckEDirRes implements XDRType, Serializable 
{
	public int status;
	public String domain;
	
	public NASCheckEDirRes()
	{		
	}
	
	public NASCheckEDirRes( int status, String domain )
	{
		this.status = status;
		this.domain = domain;
	}
	
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_int(status);
		xs.xdr_encode_string(domain);
	}

	/**
	 * Must read status then domain, the exact order xdr_encode writes them, or the fields shift.
	 */
	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.status = xs.xdr_decode_int();
		this.domain = xs.xdr_decode_string();
	}
}

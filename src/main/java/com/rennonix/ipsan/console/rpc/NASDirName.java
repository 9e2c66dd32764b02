/*
 * Wraps one dirName byte array so it can be written to and read from an XDRStream as a single
 * opaque value.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDirName implements XDRType, Serializable
{
	public byte[] dirName;
	
	public NASDirName()
	{
		
	}
	
	public NASDirName( byte[] dirName )
	{
		this.dirName = dirName;
	}
	
	public void xdr_encode(XDRStream xs)
	{
		xs.xdr_encode_opaque(this.dirName);
	}

	public void xdr_decode(XDRStream xs) throws RPCException 
	{
		this.dirName = xs.xdr_decode_opaque();
	}
}

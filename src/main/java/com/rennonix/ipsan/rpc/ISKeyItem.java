/*
 * Wraps a single key name and serializes it as one XDR string; ISKeyPackageInfo encodes and
 * decodes arrays of these.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISKeyItem implements XDRType, Serializable
{
	public String keyName;

	/**
	 * keyName stays null until it is set or decoded.
	 */
	public ISKeyItem()
	{
		// Empty
	}

	public ISKeyItem(String aKeyName) 
	{
		this.keyName = aKeyName;
	}

	public void xdr_encode( XDRStream xdrs ) 
	{
		xdrs.xdr_encode_string( keyName );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException 
	{
		keyName = xdrs.xdr_decode_string();
	}
}

/*
 * Pairs a key name with its password hint and serializes them as two XDR strings, name first;
 * decode reads them back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISKeyName implements XDRType, Serializable 
{
	public String keyName;
	public String passwordHint;

	/**
	 * Both strings remain null until they are assigned or filled in by xdr_decode.
	 */
	public ISKeyName()
	{
		// Empty
	}
	
	public ISKeyName(String aKeyName, String aPasswordHint) 
	{
		this.keyName = aKeyName;
		this.passwordHint = aPasswordHint;
	}

	public void xdr_encode( XDRStream xdrs ) 
	{
		xdrs.xdr_encode_string( keyName );
		xdrs.xdr_encode_string( passwordHint );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException 
	{
		keyName = xdrs.xdr_decode_string();
		passwordHint = xdrs.xdr_decode_string();
	}
}

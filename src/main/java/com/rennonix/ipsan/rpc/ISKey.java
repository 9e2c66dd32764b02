/*
 * Holds a key name, a password and a password hint as strings, and moves them over an XDRStream as
 * three XDR strings in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISKey implements XDRType, Serializable 
{
	public String keyName;
	public String password;
	public String passwordHint;

	/**
	 * Leaves all three strings null until they are assigned or filled in by xdr_decode.
	 */
	public ISKey() 
	{
		// Empty
	}
	
	public ISKey(String aKeyName, String aPassword,
			String aPasswordHint) 
	{
		this.keyName = aKeyName;
		this.password = aPassword;
		this.passwordHint = aPasswordHint;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_string( keyName );
		xdrs.xdr_encode_string( password );
		xdrs.xdr_encode_string( passwordHint );
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException 
	{
		keyName = xdrs.xdr_decode_string();
		password = xdrs.xdr_decode_string();
		passwordHint = xdrs.xdr_decode_string();
	}
}

/*
 * Holds a single opaque nasRes byte array as an RPC result, encoded and decoded through XDRStream
 * with no other fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCommunicateRes implements XDRType, Serializable
{
	public byte[] nasRes;
	
	public NASCommunicateRes()
	{		
	}
	
	public NASCommunicateRes( byte[] nasRes )
	{
		this.nasRes = nasRes;
	}
	
	public void xdr_encode(XDRStream xs)
	{
		xs.xdr_encode_opaque(this.nasRes);
	}

	/**
	 * Overwrites the nasRes reference; any array the caller held earlier is left untouched.
	 */
	public void xdr_decode(XDRStream xs) throws RPCException 
	{
		this.nasRes = xs.xdr_decode_opaque();
	}
}

/*
 * Holds an int msgCode and a data byte array as an RPC result, serialized through XDRStream as the
 * int followed by one opaque field and read back in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetConfigRes implements XDRType, Serializable 
{
	public int msgCode;
	public byte[] data;
	
	public NASGetConfigRes()
	{		
	}
	
	public NASGetConfigRes( int msgCode, byte[] data )
	{
		this.msgCode = msgCode;
		this.data = data;
	}
	
	public void xdr_encode(XDRStream xs) 
	{
		xs.xdr_encode_int( this.msgCode );
		xs.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream xs) throws RPCException 
	{
		this.msgCode = xs.xdr_decode_int();
		this.data = xs.xdr_decode_opaque();
	}
}

/*
 * Carries a name and a value as two raw byte arrays and writes them to an XDR stream as two opaque
 * items, name first; xdr_decode reads them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RPCPair implements XDRType , Serializable
{
	public byte[] name;
	public byte[] value;

	public RPCPair()
	{ }

	public RPCPair(byte[] name, byte[] value)
	{
		this.name=name;
		this.value=value;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_opaque(name);
		xdrs.xdr_encode_opaque(value);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		name=xdrs.xdr_decode_opaque();
		value=xdrs.xdr_decode_opaque();
	}
  
}

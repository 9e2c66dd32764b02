/*
 * Carries a name, an int type and a value across the RPC stream, with name and value kept as
 * opaque byte arrays.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Triplet implements XDRType, Serializable
{
    public byte[] name;
    public int type;
    public byte[] value;

	//default constructor
	public Triplet() {}

	//constructor with args
	public Triplet(byte[] name, int type, byte[] value)
	{
		this.name = name;
		this.type = type;
		this.value = value;
	}

	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_opaque(name);
		xdrs.xdr_encode_int(type);
		xdrs.xdr_encode_opaque(value);
	}

	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		// type sits between the two arrays on the wire, so this order must match xdr_encode.
		name = xdrs.xdr_decode_opaque();
		type = xdrs.xdr_decode_int();
		value = xdrs.xdr_decode_opaque();
	}
}

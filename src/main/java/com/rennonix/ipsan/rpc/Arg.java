/*
 * Wraps a single byte block so it can travel as one element of a counted RPC array, written and
 * read as one opaque value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Arg implements XDRType, Serializable
{
	public byte[] arg;

	public Arg() {}

	public Arg(byte[] arg) {
		this.arg = arg;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_opaque(arg);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		arg = xdrs.xdr_decode_opaque();
	}
}

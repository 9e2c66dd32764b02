/*
 * Carries a handle, a username and a password as byte blocks, and an integer access value for one
 * RPC call, writing and reading them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddIPStorUserArgs implements XDRType, Serializable
{
	public int handle;
	public byte[] username;
	public byte[] password;
	public int access;

	public AddIPStorUserArgs() {}

	public AddIPStorUserArgs(int handle, byte[] username, byte[] password, int access) {
		this.handle = handle;
		this.username = username;
		this.password = password;
		this.access = access;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(username);
		xdrs.xdr_encode_opaque(password);
		// access comes after the two variable-length blocks, so the reader must consume both
		// before it reaches this integer.
		xdrs.xdr_encode_int(access);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		username = xdrs.xdr_decode_opaque();
		password = xdrs.xdr_decode_opaque();
		access = xdrs.xdr_decode_int();
	}
}

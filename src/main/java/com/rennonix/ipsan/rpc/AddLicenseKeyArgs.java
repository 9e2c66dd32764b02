/*
 * Sends a handle and a key_code byte block as the arguments of one RPC call, with decode reading
 * them back in the order encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddLicenseKeyArgs implements XDRType, Serializable
{
	public int handle;
	public byte[] key_code;

	public AddLicenseKeyArgs() {}

	public AddLicenseKeyArgs(int handle, byte[] key_code) {
		this.handle = handle;
		this.key_code = key_code;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(key_code);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		key_code = xdrs.xdr_decode_opaque();
	}
}

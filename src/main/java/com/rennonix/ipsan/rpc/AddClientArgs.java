/*
 * Carries a handle, an integer id and an XML byte block as the arguments of one RPC call, decoding
 * them in the same order xdr_encode writes them because the stream holds no field names.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddClientArgs implements XDRType, Serializable
{
	public int handle;
	public int id;
	public byte[] xmlData;

	public AddClientArgs() {}

	public AddClientArgs(int handle, int id, byte[] xmlData) {
		this.handle = handle;
		this.id = id;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}

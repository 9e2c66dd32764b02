/*
 * Carries a handle, an id, an XML byte block and an erasePartition integer for one RPC call,
 * encoded and decoded in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddVirtualDevArgs implements XDRType, Serializable
{
	public int handle;
	public int id;
	public byte[] xmlData;
	public int erasePartition;

	public AddVirtualDevArgs() {}

	public AddVirtualDevArgs(int handle, int id, byte[] xmlData, int erasePartition) {
		this.handle = handle;
		this.id = id;
		this.xmlData = xmlData;
		this.erasePartition = erasePartition;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_opaque(xmlData);
		// erasePartition follows the variable-length XML block, so the reader reaches it only
		// after consuming that block.
		xdrs.xdr_encode_int(erasePartition);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
		erasePartition = xdrs.xdr_decode_int();
	}
}

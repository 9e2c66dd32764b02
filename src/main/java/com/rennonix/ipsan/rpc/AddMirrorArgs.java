/*
 * Carries a handle, a virtualID integer and an XML byte block for one RPC call. They are encoded
 * and decoded field by field in one shared order that both sides must keep.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddMirrorArgs implements XDRType, Serializable
{
	public int handle;
	public int virtualID;
	public byte[] xmlData;

	public AddMirrorArgs() {}

	public AddMirrorArgs(int handle, int virtualID, byte[] xmlData) {
		this.handle = handle;
		this.virtualID = virtualID;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(virtualID);
		// A null xmlData goes out as an empty opaque.
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		virtualID = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}

/*
 * Carries a handle, an isGroupID integer, an id and an XML byte block for one RPC call, writing
 * and reading them in the same order by position.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddReplicaArgs implements XDRType, Serializable
{
	public int handle;
	/**
	 * isGroupID is sent as a plain int rather than a boolean type, so any integer value passes
	 * through unchanged.
	 */
	public int isGroupID;
	public int id;
	public byte[] xmlData;

	public AddReplicaArgs() {}

	public AddReplicaArgs(int handle, int isGroupID, int id, byte[] xmlData) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(isGroupID);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		isGroupID = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}

/*
 * Packs a handle, a gid and an opaque xmlData block into one RPC argument, encoded and decoded in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateGroupPolicyArgs implements XDRType, Serializable
{
	public int handle;
	public int gid;
	public byte[] xmlData;
	
	//default constructor
	public UpdateGroupPolicyArgs() {}

	//constructor with args
	public UpdateGroupPolicyArgs(int handle, int gid, byte[] xmlData)
	{
		this.handle = handle;
		this.gid = gid;
		this.xmlData = xmlData;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(gid);
		xdrs.xdr_encode_opaque(xmlData);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		// Each decode overwrites all three fields, so reusing an instance leaves no stale xmlData
		// behind.
		handle = xdrs.xdr_decode_int();
		gid = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}

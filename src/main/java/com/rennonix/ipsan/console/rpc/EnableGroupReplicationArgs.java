/*
 * Argument record with the same wire layout as the group backup arguments: handle, gid and force
 * as ints, then an opaque XML payload, in one fixed XDR order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableGroupReplicationArgs implements XDRType, Serializable
{

	public EnableGroupReplicationArgs()
	{
	}

	public EnableGroupReplicationArgs(int handle, int gid, int force, byte[] xmlData)
	{
		this.handle = handle;
		this.gid = gid;
		this.force = force;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(gid);
		stream.xdr_encode_int(force);
		// xdr_decode reads these four values back in this exact sequence, so any change here must
		// be made there at the same position.
		stream.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
		gid = stream.xdr_decode_int();
		force = stream.xdr_decode_int();
		xmlData = stream.xdr_decode_opaque();
	}

	public int handle;
	public int gid;
	public int force;
	public byte xmlData[];
}

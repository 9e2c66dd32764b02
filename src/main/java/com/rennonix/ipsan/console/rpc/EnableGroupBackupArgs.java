/*
 * Argument record for a group call: a handle, a gid and a force int, then an opaque XML payload,
 * written to and read from an XDRStream in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableGroupBackupArgs implements XDRType, Serializable
{

	public EnableGroupBackupArgs()
	{
	}

	public EnableGroupBackupArgs(int handle, int gid, int force, byte[] xmlData)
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
		// Three ints precede the opaque; xdr_decode mirrors this sequence exactly, so adding a
		// field means editing both methods at the same position.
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

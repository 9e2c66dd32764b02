/*
 * Argument record with a handle, a vid and a tmid as ints plus an opaque XML payload, encoded to
 * and decoded from an XDRStream in declaration order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableTimeMarkArgs implements XDRType, Serializable
{

	public EnableTimeMarkArgs()
	{
	}

	public EnableTimeMarkArgs(int handle, int vid, int tmid, byte[] xmlData)
	{
		this.handle = handle;
		this.vid = vid;
		this.tmid = tmid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(vid);
		stream.xdr_encode_int(tmid);
		// xdr_decode reads handle, vid, tmid and then xmlData, matching this order one for one, so
		// the two methods must stay in step.
		stream.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
		vid = stream.xdr_decode_int();
		tmid = stream.xdr_decode_int();
		xmlData = stream.xdr_decode_opaque();
	}

	public int handle;
	public int vid;
	public int tmid;
	public byte xmlData[];
}

/*
 * Argument record carrying a handle, a vid and an opaque XML payload, written to and read from an
 * XDRStream in one fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableCacheArgs implements XDRType, Serializable
{

	public EnableCacheArgs()
	{
	}

	public EnableCacheArgs(int handle, int vid, byte[] xmlData)
	{
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(vid);
		// xmlData goes last as opaque data; xdr_decode reads the same three fields in this order,
		// so the two methods must change together.
		stream.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
		vid = stream.xdr_decode_int();
		xmlData = stream.xdr_decode_opaque();
	}

	public int handle;
	public int vid;
	public byte xmlData[];
}

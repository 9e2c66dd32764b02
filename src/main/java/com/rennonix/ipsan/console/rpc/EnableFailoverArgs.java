/*
 * Argument record holding a handle, an enabled int and an opaque XML payload; xdr_encode
 * serializes it to an XDRStream and xdr_decode rebuilds it field by field.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableFailoverArgs implements XDRType, Serializable
{

	public EnableFailoverArgs()
	{
	}

	public EnableFailoverArgs(int handle, int enabled, byte[] xmlData)
	{
		this.handle = handle;
		this.enabled = enabled;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(enabled);
		// The order handle, enabled, xmlData must match xdr_decode and the peer's layout, since
		// reordering would misread every later field.
		stream.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
		enabled = stream.xdr_decode_int();
		xmlData = stream.xdr_decode_opaque();
	}

	public int handle;
	public int enabled;
	public byte xmlData[];
}

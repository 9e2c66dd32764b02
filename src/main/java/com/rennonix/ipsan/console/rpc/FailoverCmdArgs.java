/*
 * Argument record holding a handle, an int cmd and an opaque XML payload, written to and read from
 * an XDRStream in one fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class FailoverCmdArgs implements XDRType, Serializable
{

	public FailoverCmdArgs()
	{
	}

	public FailoverCmdArgs(int handle, int cmd, byte[] xmlData)
	{
		this.handle = handle;
		this.cmd = cmd;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(cmd);
		// xdr_decode reads these three values back in this same sequence.
		stream.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
		cmd = stream.xdr_decode_int();
		xmlData = stream.xdr_decode_opaque();
	}

	public int handle;
	public int cmd;
	public byte xmlData[];
}

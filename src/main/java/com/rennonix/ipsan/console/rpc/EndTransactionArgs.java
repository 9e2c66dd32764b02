/*
 * Argument record that carries only a handle, encoded and decoded as a single XDR int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EndTransactionArgs implements XDRType, Serializable
{

	public EndTransactionArgs()
	{
	}

	public EndTransactionArgs(int handle)
	{
		this.handle = handle;
	}

	public void xdr_encode(XDRStream stream)
	{
		// Nothing else is written, so the whole record is one four-byte XDR integer on the wire.
		stream.xdr_encode_int(handle);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
	}

	public int handle;
}

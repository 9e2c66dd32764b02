/*
 * Argument record with a handle, an opaque cmd, a counted array of SystemCommandArg items and a
 * trailing wait int, written and read in that exact order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExecuteCommandArgs implements XDRType, Serializable
{

	public ExecuteCommandArgs()
	{
	}

	public ExecuteCommandArgs(int handle, byte[] cmd, SystemCommandArg args[], int wait)
	{
		this.handle = handle;
		this.cmd = cmd;
		this.args = args;
		this.wait = wait;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(handle);
		stream.xdr_encode_opaque(cmd);
		// args must be non-null; its count prefixes the items so the decoder can find where wait
		// begins.
		stream.xdr_encode_int(args.length);
		for (int i = 0; i < args.length; i++)
			args[i].xdr_encode(stream);

		stream.xdr_encode_int(wait);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
		cmd = stream.xdr_decode_opaque();
		int count = stream.xdr_decode_int();
		List<SystemCommandArg> items = new ArrayList<SystemCommandArg>();
		for (int i = 0; i < count; i++)
		{
			SystemCommandArg item = new SystemCommandArg();
			item.xdr_decode(stream);
			items.add(item);
		}
		args = items.toArray(new SystemCommandArg[items.size()]);

		// wait is read only after every SystemCommandArg, so a wrong count in the stream would
		// misplace it.
		wait = stream.xdr_decode_int();
	}

	public int handle;
	public byte cmd[];
	public SystemCommandArg args[];
	public int wait;
}

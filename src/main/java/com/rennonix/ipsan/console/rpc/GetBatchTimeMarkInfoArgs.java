/*
 * Argument record with a handle and a counted list of int vid values, encoded as the handle, the
 * count, then each int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetBatchTimeMarkInfoArgs implements XDRType, Serializable
{

	public GetBatchTimeMarkInfoArgs()
	{
	}

	public GetBatchTimeMarkInfoArgs(int handle, int vid[])
	{
		this.handle = handle;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(handle);
		// vid must be non-null before encoding.
		stream.xdr_encode_int(vid.length);
		for (int i = 0; i < vid.length; i++)
			stream.xdr_encode_int(vid[i]);

	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
		int count = stream.xdr_decode_int();
		// Values are collected boxed and then copied into a plain int array; for handle 5, count
		// 2, then 10 and 20, vid becomes {10, 20}.
		List<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < count; i++)
			items.add(Integer.valueOf(stream.xdr_decode_int()));

		vid = new int[items.size()];
		for (int i = 0; i < vid.length; i++)
			vid[i] = items.get(i).intValue();

	}

	public int handle;
	public int vid[];
}

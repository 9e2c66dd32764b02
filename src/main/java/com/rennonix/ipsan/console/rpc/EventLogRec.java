/*
 * Record of four ints followed by a variable-length array of Arg items; each Arg encodes and
 * decodes itself, and the array is framed by a leading count.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventLogRec implements XDRType, Serializable
{

	public EventLogRec()
	{
	}

	public EventLogRec(int dwTime, int dwType, int dwCategory, int dwID, Arg[] args)
	{
		this.dwTime = dwTime;
		this.dwType = dwType;
		this.dwCategory = dwCategory;
		this.dwID = dwID;
		this.args = args;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(dwTime);
		stream.xdr_encode_int(dwType);
		stream.xdr_encode_int(dwCategory);
		stream.xdr_encode_int(dwID);
		// args must be non-null here; its length goes out before the items so the reader knows how
		// many Arg records follow.
		stream.xdr_encode_int(args.length);
		for (int i = 0; i < args.length; i++)
			args[i].xdr_encode(stream);

	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		dwTime = stream.xdr_decode_int();
		dwType = stream.xdr_decode_int();
		dwCategory = stream.xdr_decode_int();
		dwID = stream.xdr_decode_int();
		// For a count of 3, three fresh Arg objects decode in turn from the stream; zero or a
		// negative count leaves args empty.
		int count = stream.xdr_decode_int();
		List<Arg> items = new ArrayList<Arg>();
		for (int i = 0; i < count; i++)
		{
			Arg item = new Arg();
			item.xdr_decode(stream);
			items.add(item);
		}
		args = items.toArray(new Arg[items.size()]);

	}

	public int dwTime;
	public int dwType;
	public int dwCategory;
	public int dwID;
	public Arg args[];
}

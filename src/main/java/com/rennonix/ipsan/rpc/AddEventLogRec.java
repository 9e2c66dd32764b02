/*
 * Describes one event-log entry: four integer fields, a message byte block and a counted array of
 * Arg values. Encoding writes the integers, then the message, then the array length followed by
 * each Arg. Decoding reads in that same order and rebuilds the array from the count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddEventLogRec implements XDRType, Serializable
{
	public int dwTime;
	public int dwType;
	public int dwCategory;
	public int dwID;
	public byte[] msg;
	public Arg[] args;

	public AddEventLogRec() {}

	public AddEventLogRec(int dwTime, int dwType, int dwCategory, int dwID, byte[] msg, Arg[] args) {
		this.dwTime = dwTime;
		this.dwType = dwType;
		this.dwCategory = dwCategory;
		this.dwID = dwID;
		this.msg = msg;
		this.args = args;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(dwTime);
		xdrs.xdr_encode_int(dwType);
		xdrs.xdr_encode_int(dwCategory);
		xdrs.xdr_encode_int(dwID);
		xdrs.xdr_encode_opaque(msg);
		// args must be non-null. With three Args the stream gets 3 followed by three opaque
		// blocks.
		xdrs.xdr_encode_int(args.length);
		for (int i = 0; i < args.length; i++)
		{
			args[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		dwTime = xdrs.xdr_decode_int();
		dwType = xdrs.xdr_decode_int();
		dwCategory = xdrs.xdr_decode_int();
		dwID = xdrs.xdr_decode_int();
		msg = xdrs.xdr_decode_opaque();
		// A count of zero or less produces an empty args array.
		int count = xdrs.xdr_decode_int();
		List<Arg> decoded = new ArrayList<Arg>();
		for (int i = 0; i < count; i++)
		{
			Arg item = new Arg();
			item.xdr_decode(xdrs);
			decoded.add(item);
		}
		args = decoded.toArray(new Arg[decoded.size()]);
	}
}

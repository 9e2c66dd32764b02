/*
 * Result record pairing a msgCode with an array of ReportList entries; the array travels as a
 * count followed by each entry's own XDR encoding.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnumReportsRes implements XDRType, Serializable
{

	public EnumReportsRes()
	{
	}

	public EnumReportsRes(int msgCode, ReportList list[])
	{
		this.msgCode = msgCode;
		this.list = list;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(msgCode);
		// list must be non-null before encoding; an empty array writes a count of 0 and no
		// entries.
		stream.xdr_encode_int(list.length);
		for (int i = 0; i < list.length; i++)
			list[i].xdr_encode(stream);

	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		msgCode = stream.xdr_decode_int();
		// A count of 2 builds two ReportList objects, each filling itself from the stream; a count
		// of zero or below gives an empty array.
		int count = stream.xdr_decode_int();
		List<ReportList> items = new ArrayList<ReportList>();
		for (int i = 0; i < count; i++)
		{
			ReportList item = new ReportList();
			item.xdr_decode(stream);
			items.add(item);
		}
		list = items.toArray(new ReportList[items.size()]);

	}

	public int msgCode;
	public ReportList list[];
}

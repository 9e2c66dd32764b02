/*
 * Groups a title string with a counted array of ARRecord entries. Encoding writes the title, then
 * the record count, then each record. Decoding reads the count and rebuilds the array from that
 * many decoded records.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttentionRequired implements XDRType, Serializable
{
	public String title;
	public ARRecord[] record;

	public AttentionRequired() {}

	public AttentionRequired(String title, ARRecord[] record) {
		this.title = title;
		this.record = record;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_string(title);
		// record must be non-null. An empty array writes only the title and a count of 0.
		xdrs.xdr_encode_int(record.length);
		for (int i = 0; i < record.length; i++)
		{
			record[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		title = xdrs.xdr_decode_string();
		int count = xdrs.xdr_decode_int();
		List<ARRecord> decoded = new ArrayList<ARRecord>();
		for (int i = 0; i < count; i++)
		{
			ARRecord item = new ARRecord();
			item.xdr_decode(xdrs);
			decoded.add(item);
		}
		record = decoded.toArray(new ARRecord[decoded.size()]);
	}
}

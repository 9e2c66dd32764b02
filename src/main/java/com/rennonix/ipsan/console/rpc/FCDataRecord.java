/*
 * Record pairing an int timestamp with an array of FCData entries, framed on the wire by a count
 * followed by each entry's own encoding.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FCDataRecord implements XDRType, Serializable
{

	public FCDataRecord()
	{
	}

	public FCDataRecord(int timestamp, FCData fc[])
	{
		this.timestamp = timestamp;
		this.fc = fc;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(timestamp);
		// fc must be non-null; an empty array sends only the timestamp and a count of 0.
		stream.xdr_encode_int(fc.length);
		for (int i = 0; i < fc.length; i++)
			fc[i].xdr_encode(stream);

	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		timestamp = stream.xdr_decode_int();
		// A count of 0 or less yields an empty fc array.
		int count = stream.xdr_decode_int();
		List<FCData> items = new ArrayList<FCData>();
		for (int i = 0; i < count; i++)
		{
			FCData item = new FCData();
			item.xdr_decode(stream);
			items.add(item);
		}
		fc = items.toArray(new FCData[items.size()]);

	}

	public int timestamp;
	public FCData fc[];
}

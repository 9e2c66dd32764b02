/*
 * Record of six ints and one opaque byte string, encoded to an XDRStream and decoded back in the
 * same field order, with the opaque search string always last.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EventLogFilter implements XDRType, Serializable
{

	public EventLogFilter()
	{
	}

	public EventLogFilter(int eventType, int options, int totalUnits, int startTime, int endTime, int searchFlags,
			byte[] searchString)
	{
		this.eventType = eventType;
		this.options = options;
		this.totalUnits = totalUnits;
		this.startTime = startTime;
		this.endTime = endTime;
		this.searchFlags = searchFlags;
		this.searchString = searchString;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(eventType);
		stream.xdr_encode_int(options);
		stream.xdr_encode_int(totalUnits);
		// startTime and endTime are 32-bit ints on the wire, so any time value sent here must fit
		// in an int.
		stream.xdr_encode_int(startTime);
		stream.xdr_encode_int(endTime);
		stream.xdr_encode_int(searchFlags);
		// searchString is kept as raw bytes rather than a String, so no character encoding is
		// applied here; the caller chooses it.
		stream.xdr_encode_opaque(searchString);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		eventType = stream.xdr_decode_int();
		options = stream.xdr_decode_int();
		totalUnits = stream.xdr_decode_int();
		startTime = stream.xdr_decode_int();
		endTime = stream.xdr_decode_int();
		searchFlags = stream.xdr_decode_int();
		searchString = stream.xdr_decode_opaque();
	}

	public int eventType;
	public int options;
	public int totalUnits;
	public int startTime;
	public int endTime;
	public int searchFlags;
	public byte searchString[];
}

/*
 * Record of five ints, encoded to and decoded from an XDRStream in declaration order with no
 * length prefix or variable part, so its size on the wire is fixed.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EventLogInfo implements XDRType, Serializable
{

	public EventLogInfo()
	{
	}

	public EventLogInfo(int startTime, int startSeqNo, int endTime, int endSeqNo, int eventCount)
	{
		this.startTime = startTime;
		this.startSeqNo = startSeqNo;
		this.endTime = endTime;
		this.endSeqNo = endSeqNo;
		this.eventCount = eventCount;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(startTime);
		stream.xdr_encode_int(startSeqNo);
		stream.xdr_encode_int(endTime);
		stream.xdr_encode_int(endSeqNo);
		// Five XDR ints of four bytes each make every encoded record 20 bytes long; xdr_decode
		// must read them in this same order.
		stream.xdr_encode_int(eventCount);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		startTime = stream.xdr_decode_int();
		startSeqNo = stream.xdr_decode_int();
		endTime = stream.xdr_decode_int();
		endSeqNo = stream.xdr_decode_int();
		eventCount = stream.xdr_decode_int();
	}

	public int startTime;
	public int startSeqNo;
	public int endTime;
	public int endSeqNo;
	public int eventCount;
}

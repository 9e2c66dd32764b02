/*
 * Encodes a tape list as a count followed by each SIRReplicaTapeInfo in order, and decodes it back
 * the same way into a new array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SIRReplicaTapeListInfoVersion1 implements XDRType, Serializable
{
	public SIRReplicaTapeInfo tape[];

	public SIRReplicaTapeListInfoVersion1()
	{
	}

	public SIRReplicaTapeListInfoVersion1(SIRReplicaTapeInfo tape[])
	{
		this.tape = tape;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		// tape must be non-null here; the no-arg constructor leaves it null, so it has to be
		// assigned first.
		xdrs.xdr_encode_int(tape.length);
		for (int i = 0; i < tape.length; i++)
		{
			tape[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		int count = xdrs.xdr_decode_int();
		List<SIRReplicaTapeInfo> list = new ArrayList<SIRReplicaTapeInfo>();
		for (int i = 0; i < count; i++)
		{
			SIRReplicaTapeInfo item = new SIRReplicaTapeInfo();
			item.xdr_decode(xdrs);
			list.add(item);
		}
		// A count of 0, or a negative one, skips the loop and yields an empty array rather than
		// null.
		tape = list.toArray(new SIRReplicaTapeInfo[list.size()]);
	}
}

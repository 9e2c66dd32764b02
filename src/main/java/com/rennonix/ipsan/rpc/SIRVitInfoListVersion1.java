/*
 * Encodes SIRVitInfo records as a count followed by each record in array order. Decoding reads the
 * count and then that many records into a new array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SIRVitInfoListVersion1 implements XDRType, Serializable
{
	public SIRVitInfo info[];

	public SIRVitInfoListVersion1()
	{
	}

	public SIRVitInfoListVersion1(SIRVitInfo info[])
	{
		this.info = info;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		// info must be set before encoding, since the no-arg constructor leaves it null.
		xdrs.xdr_encode_int(info.length);
		for (int i = 0; i < info.length; i++)
		{
			info[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		int count = xdrs.xdr_decode_int();
		List<SIRVitInfo> list = new ArrayList<SIRVitInfo>();
		for (int i = 0; i < count; i++)
		{
			SIRVitInfo item = new SIRVitInfo();
			item.xdr_decode(xdrs);
			list.add(item);
		}
		info = list.toArray(new SIRVitInfo[list.size()]);
	}
}

/*
 * Result record pairing a msgCode with an array of HBAPortMappings, sent as a count then each
 * mapping's own XDR encoding and rebuilt the same way on decode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAllPortMappingsRes implements XDRType, Serializable
{

	public GetAllPortMappingsRes()
	{
	}

	public GetAllPortMappingsRes(int msgCode, HBAPortMappings hba[])
	{
		this.msgCode = msgCode;
		this.hba = hba;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(msgCode);
		// hba must be non-null before encoding; the count lets the reader stop after the last
		// mapping.
		stream.xdr_encode_int(hba.length);
		for (int i = 0; i < hba.length; i++)
			hba[i].xdr_encode(stream);

	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		msgCode = stream.xdr_decode_int();
		// Zero or a negative count yields an empty hba array.
		int count = stream.xdr_decode_int();
		List<HBAPortMappings> items = new ArrayList<HBAPortMappings>();
		for (int i = 0; i < count; i++)
		{
			HBAPortMappings item = new HBAPortMappings();
			item.xdr_decode(stream);
			items.add(item);
		}
		hba = items.toArray(new HBAPortMappings[items.size()]);

	}

	public int msgCode;
	public HBAPortMappings hba[];
}

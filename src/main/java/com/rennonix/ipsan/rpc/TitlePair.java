/*
 * Pairs an opaque title with a variable list of RPCPair entries for the RPC layer. The list is
 * sent as a count followed by each entry's own encoding, and decode rebuilds the array from that
 * count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TitlePair implements XDRType, Serializable
{
	public byte[] title;
	public RPCPair[] pair;
	
	//default constructor
	public TitlePair() {}

	//constructor with args
	public TitlePair(byte[] title, RPCPair[] pair)
	{
		this.title = title;
		this.pair = pair;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_opaque(title);
		// pair must be non-null because its length is written as the element count.
		xdrs.xdr_encode_int(pair.length);
		for( int i = 0; i < pair.length; i++)
			pair[i].xdr_encode(xdrs);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		title = xdrs.xdr_decode_opaque();
		// A count of zero or below runs no iterations and yields an empty array, never null.
		int count = xdrs.xdr_decode_int();
		List<RPCPair> items = new ArrayList<RPCPair>();
		for( int i = 0; i < count; i++)
		{
			RPCPair item = new RPCPair();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		pair = items.toArray(new RPCPair[items.size()]);
	}
}

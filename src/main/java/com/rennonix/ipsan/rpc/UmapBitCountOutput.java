/*
 * Carries a vid with its count as an RPC result; both are plain ints written and read in that
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UmapBitCountOutput implements XDRType, Serializable
{
    public int vid;
    public int count;

	//default constructor
	public UmapBitCountOutput() {}

	//constructor with args
	public UmapBitCountOutput(int vid, int count)
	{
		this.vid = vid;
		this.count = count;
	}

	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(count);
	}

	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		// Reading count before vid would swap the two values, since the wire carries no field
		// tags.
		vid = xdrs.xdr_decode_int();
		count = xdrs.xdr_decode_int();
	}
}

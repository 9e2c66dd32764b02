/*
 * Sends three ints (vid, lastCompleted and lastCompletedUsec) as one RPC argument, encoded and
 * decoded in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UmapBitCountInput implements XDRType, Serializable
{
    public int vid;
    /**
     * lastCompleted and lastCompletedUsec travel as two separate ints; nothing here combines them
     * into one value.
     */
    public int lastCompleted;
    public int lastCompletedUsec;

	//default constructor
	public UmapBitCountInput() {}

	//constructor with args
	public UmapBitCountInput(int vid, int lastCompleted, int lastCompletedUsec)
	{
		this.vid = vid;
		this.lastCompleted = lastCompleted;
		this.lastCompletedUsec = lastCompletedUsec;
	}

	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(lastCompleted);
		xdrs.xdr_encode_int(lastCompletedUsec);
	}

	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		// Decode assumes the same three-int layout that encode writes, one int per field in
		// declaration order.
		vid = xdrs.xdr_decode_int();
		lastCompleted = xdrs.xdr_decode_int();
		lastCompletedUsec = xdrs.xdr_decode_int();
	}
}

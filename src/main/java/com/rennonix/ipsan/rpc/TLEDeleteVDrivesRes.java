/*
 * Carries a message code plus two counted int arrays, vid and status, for a reply. Encoding writes
 * each array as a count followed by its values, and decoding rebuilds both arrays in that order
 * with one helper.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEDeleteVDrivesRes implements XDRType, java.io.Serializable 
{
	public int msgCode;
	public int[] vid;
	public int[] status;

	public TLEDeleteVDrivesRes() 
	{
	}

	public TLEDeleteVDrivesRes(int msgCode, int[] vid, int[] status) 
	{
		this.msgCode = msgCode;
		this.vid = vid;
		this.status = status;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(msgCode);
		// With vid {5, 6} and status {0, 1}, the stream carries msgCode, 2, 5, 6, 2, 0, 1. Each
		// array has its own count, so the two lengths may differ.
		xdrs.xdr_encode_int(vid.length);
		for (int i = 0; i < vid.length; ++i) 
		{
			xdrs.xdr_encode_int(vid[i]);
		}
		xdrs.xdr_encode_int(status.length);
		for (int i = 0; i < status.length; ++i) 
		{
			xdrs.xdr_encode_int(status[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException 
	{
		msgCode = xdrs.xdr_decode_int();
		vid = decodeIntArray(xdrs);
		// status is read only after vid has been fully consumed, because both arrays come from the
		// same stream.
		status = decodeIntArray(xdrs);
	}

	/**
	 * Collects count ints from the stream into a new array. A zero or negative count returns an
	 * empty array.
	 */
	private static int[] decodeIntArray(XDRStream xdrs) throws RPCException 
	{
		int count = xdrs.xdr_decode_int();
		java.util.ArrayList<Integer> values = new java.util.ArrayList<Integer>();
		for (int i = 0; i < count; ++i) 
		{
			values.add(Integer.valueOf(xdrs.xdr_decode_int()));
		}
		int[] result = new int[values.size()];
		for (int i = 0; i < result.length; ++i) 
		{
			result[i] = values.get(i).intValue();
		}
		return result;
	}
}

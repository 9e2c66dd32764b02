/*
 * Encodes a handle and two int arrays, each written as its own count followed by its values.
 * Decoding reads the handle and then rebuilds both arrays with a shared helper.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEDeleteVDrivesArgs implements XDRType, java.io.Serializable 
{
	public int handle;
	public int[] vid;
	public int[] deleteTape;

	public TLEDeleteVDrivesArgs() 
	{
	}

	public TLEDeleteVDrivesArgs(int handle, int[] vid, int[] deleteTape) 
	{
		this.handle = handle;
		this.vid = vid;
		this.deleteTape = deleteTape;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(handle);
		// vid and deleteTape carry separate counts, so nothing here checks that they match in
		// length. With vid {4, 5} and deleteTape {1, 0}, the stream holds the handle, 2, 4, 5, 2,
		// 1, 0.
		xdrs.xdr_encode_int(vid.length);
		for (int i = 0; i < vid.length; ++i) 
		{
			xdrs.xdr_encode_int(vid[i]);
		}
		xdrs.xdr_encode_int(deleteTape.length);
		for (int i = 0; i < deleteTape.length; ++i) 
		{
			xdrs.xdr_encode_int(deleteTape[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException 
	{
		handle = xdrs.xdr_decode_int();
		// The second helper call starts where the first stopped, so vid must be read before
		// deleteTape.
		vid = decodeIntArray(xdrs);
		deleteTape = decodeIntArray(xdrs);
	}

	/**
	 * Reads a count, then that many ints, into a new array. A count of zero or below returns an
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

/*
 * Sends a handle and a variable-length int array vid: the handle, then the element count, then
 * each element as an XDR int. Decoding reads the count first and grows the array as elements
 * arrive, rather than sizing it from the count up front.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class ReplicationSetupBeginArgs implements XDRType, Serializable
{
	public int handle;
	public int[] vid;
	public ReplicationSetupBeginArgs() 
	{
		 
 	}
	public ReplicationSetupBeginArgs(int handle,int[] vid)
	{
		this.handle = handle;
		this.vid = vid;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_int(vid.length);
		 for(int i = 0; i < vid.length; i++)
		 { 
			 xdrs.xdr_encode_int(vid[i]);
		 }
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		vid = decodeIntArray(xdrs);
 	}
	/**
	 * Starts with min(count, 1024) slots and doubles when full, capped at count, so the returned
	 * array has exactly count elements. A negative count throws IllegalArgumentException, and zero
	 * returns an empty array.
	 */
	private static int[] decodeIntArray(XDRStream xdrs) throws RPCException
	{
		int count = xdrs.xdr_decode_int();
		if (count < 0)
			throw new IllegalArgumentException("Invalid array length: " + count);
		int[] values = new int[Math.min(count, 1024)];
		for (int i = 0; i < count; i++)
		{
			if (i == values.length)
				values = Arrays.copyOf(values, (int) Math.min((long) count, 2L * values.length));
			values[i] = xdrs.xdr_decode_int();
		}
		return values;
	}
}

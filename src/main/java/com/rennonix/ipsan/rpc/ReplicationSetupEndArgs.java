/*
 * Sends a handle and a counted int array vid, writing the length before the elements. The decoder
 * allocates in steps while reading, so the received count alone never sets the full allocation.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class ReplicationSetupEndArgs implements XDRType, Serializable
{
	public int handle;
	public int[] vid;
	public ReplicationSetupEndArgs() 
	{
		 
 	}
	public ReplicationSetupEndArgs(int handle,int[] vid)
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
	 * Reads the count, rejects a negative count with IllegalArgumentException, and fills an array
	 * that starts at no more than 1024 slots. A count of 0 skips the loop and yields an empty
	 * array.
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

/*
 * Sends a title string followed by a counted list of int ids: the string, the array length, then
 * each id as an XDR int. Decoding grows the id array in steps while reading instead of allocating
 * it all at once from the received count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class ResetAttentionRequired implements XDRType, Serializable
{
	public String title;
	public int[] id;
	public ResetAttentionRequired() 
	{
		 
 	}
	public ResetAttentionRequired(String title,int[] id)
	{
		this.title = title;
		this.id = id;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_string(title);
		 xdrs.xdr_encode_int(id.length);
		 for(int i = 0; i < id.length; i++)
		 { 
			 xdrs.xdr_encode_int(id[i]);
		 }
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		title = xdrs.xdr_decode_string();
		id = decodeIntArray(xdrs);
 	}
	/**
	 * Allocates min(count, 1024) slots and doubles up to count when full: a count of 10 gives a
	 * single 10-slot array, while 5000 grows 1024, 2048, 4096, then 5000. A negative count throws
	 * IllegalArgumentException before any element is read.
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

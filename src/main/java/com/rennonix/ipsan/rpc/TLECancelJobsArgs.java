/*
 * Encodes a handle followed by a length-prefixed array of job numbers, and decodes that same
 * layout back into the two fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLECancelJobsArgs implements XDRType, java.io.Serializable 
{
	public int handle;
	public int[] job;

	public TLECancelJobsArgs()
	{
	}

	public TLECancelJobsArgs(int handle, int[] job)
	{
		this.handle = handle;
		this.job = job;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(handle);
		// The length goes first so the reader knows how many ints follow. job must not be null; an
		// empty array sends only a zero count.
		xdrs.xdr_encode_int(job.length);
		for ( int i=0; i<job.length; ++i )
		{
			xdrs.xdr_encode_int(job[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs)
			throws RPCException 
	{
		handle = xdrs.xdr_decode_int();
		job = decodeIntArray(xdrs);
	}

	/**
	 * Rebuilds the array from the count read first. For example, 2, 9, 11 becomes {9, 11}, and a
	 * count of zero or less gives an empty array.
	 */
	private static int[] decodeIntArray(XDRStream xdrs) throws RPCException
	{
		int count = xdrs.xdr_decode_int();
		java.util.ArrayList<Integer> values = new java.util.ArrayList<Integer>();
		for ( int i=0; i<count; ++i )
		{
			values.add(Integer.valueOf(xdrs.xdr_decode_int()));
		}
		int[] result = new int[values.size()];
		for ( int i=0; i<result.length; ++i )
		{
			result[i] = values.get(i).intValue();
		}
		return result;
	}
}

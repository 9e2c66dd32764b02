/*
 * Carries a message code and a per-item int status array for a reply. The array length is written
 * before its elements, and on decode the array is rebuilt from that length.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEAssignPTapesToVTLCategoryRes implements XDRType, java.io.Serializable 
{
	public int msgCode;
	public int[] status;

	public TLEAssignPTapesToVTLCategoryRes() 
	{
	}

	public TLEAssignPTapesToVTLCategoryRes(int msgCode, int[] status) 
	{
		this.msgCode = msgCode;
		this.status = status;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(status.length);
		for (int i = 0; i < status.length; ++i) {
			xdrs.xdr_encode_int(status[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException 
	{
		msgCode = xdrs.xdr_decode_int();
		status = decodeIntArray(xdrs);
	}

	/**
	 * Reads a count, collects that many ints in a list, then copies them into an int array. With
	 * count 3 followed by 4, 0, 7 it returns {4, 0, 7}. A count of zero or less returns an empty
	 * array.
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

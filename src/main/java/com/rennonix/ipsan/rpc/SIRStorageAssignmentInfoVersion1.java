/*
 * Encodes the storage assignments as an element count followed by each SIRStorageAssignment.
 * Decoding reads the count and then that many records.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SIRStorageAssignmentInfoVersion1 implements XDRType, Serializable
{
	public SIRStorageAssignment assignment[];

	public SIRStorageAssignmentInfoVersion1()
	{
	}

	public SIRStorageAssignmentInfoVersion1(SIRStorageAssignment assignment[])
	{
		this.assignment = assignment;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		// assignment must be non-null here; the no-arg constructor leaves it null.
		xdrs.xdr_encode_int(assignment.length);
		for (int i = 0; i < assignment.length; i++)
		{
			assignment[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		int count = xdrs.xdr_decode_int();
		List<SIRStorageAssignment> list = new ArrayList<SIRStorageAssignment>();
		for (int i = 0; i < count; i++)
		{
			SIRStorageAssignment item = new SIRStorageAssignment();
			item.xdr_decode(xdrs);
			list.add(item);
		}
		// A count of 2, for example, decodes two lun and target_wwpn pairs into an array of length
		// 2; a count of 0 gives an empty array.
		assignment = list.toArray(new SIRStorageAssignment[list.size()]);
	}
}

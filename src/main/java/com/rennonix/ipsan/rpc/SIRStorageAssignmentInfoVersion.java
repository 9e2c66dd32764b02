/*
 * Holds the version tag for storage assignment info and moves it as one XDR int; the constant 1 is
 * the only value SIRStorageAssignmentInfo treats as having a body.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRStorageAssignmentInfoVersion implements XDRType, Serializable
{
	public static final int	SIRSTORAGE_ASSIGNMENT_INFO_VERSION_1	= 1;
	public int				value;

	public SIRStorageAssignmentInfoVersion()
	{
	}

	public SIRStorageAssignmentInfoVersion(int arg_value)
	{
		this.value = arg_value;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(value);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		value = xdrs.xdr_decode_int();
	}
}

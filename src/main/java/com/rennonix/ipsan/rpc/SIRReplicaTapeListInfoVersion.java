/*
 * Holds the version tag of a tape list record and moves it to and from an XDR stream as a single
 * int; SIRReplicaTapeListInfo defines a body only for the value 1.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRReplicaTapeListInfoVersion implements XDRType, Serializable
{
	public static final int	SIRREPLICA_TAPE_LIST_INFO_VERSION_1	= 1;
	public int				value;

	public SIRReplicaTapeListInfoVersion()
	{
	}

	public SIRReplicaTapeListInfoVersion(int arg_value)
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

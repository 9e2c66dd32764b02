/*
 * Holds the version tag for replication settings and encodes or decodes it as one int;
 * SIRReplicationInfo compares it with SIRREPLICATION_INFO_VERSION_1 to decide whether a body
 * follows.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRReplicationInfoVersion implements XDRType, Serializable
{
	public static final int	SIRREPLICATION_INFO_VERSION_1	= 1;
	public int				value;

	public SIRReplicationInfoVersion()
	{
	}

	public SIRReplicationInfoVersion(int arg_value)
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

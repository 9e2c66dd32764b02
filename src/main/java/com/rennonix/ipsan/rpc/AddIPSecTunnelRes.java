/*
 * Wraps the single int result code of the tunnel-add call, written and read as one XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddIPSecTunnelRes
	implements XDRType, Serializable
{
	public int		rc;

	public AddIPSecTunnelRes()
    {
    }

	public AddIPSecTunnelRes(int rc )
	{
		this.rc = rc;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( rc );
	}

	/**
	 * Overwrites rc in place, so an empty instance can be filled from the stream.
	 */
	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		rc = xdrs.xdr_decode_int();
	}
}

/*
 * Packs the arguments for setting a tape list: an int handle followed by the versioned
 * SIRReplicaTapeListInfo, in that order for both encoding and decoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRSetReplicaTapeListInfoArgs implements XDRType, Serializable
{
	public int					handle;
	public SIRReplicaTapeListInfo	info;

	public SIRSetReplicaTapeListInfoArgs()
	{
		info = new SIRReplicaTapeListInfo();
	}

	public SIRSetReplicaTapeListInfoArgs(int handle, SIRReplicaTapeListInfo info)
	{
		this.handle = handle;
		this.info = info;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		info.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		// Decoding always builds a fresh info object rather than filling the one made by the
		// constructor.
		info = new SIRReplicaTapeListInfo();
		info.xdr_decode(xdrs);
	}
}

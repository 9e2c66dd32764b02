/*
 * Holds a single int return code and moves it to and from an XDR stream as one int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRSetReplicaTapeListInfoRes implements XDRType, Serializable
{
	public int	retCode;

	public SIRSetReplicaTapeListInfoRes()
	{
	}

	public SIRSetReplicaTapeListInfoRes(int retCode)
	{
		this.retCode = retCode;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(retCode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		retCode = xdrs.xdr_decode_int();
	}
}

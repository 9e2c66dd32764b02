/*
 * Wraps one int, dummy, which it writes to and reads from an XDR stream as a single integer;
 * RTapeProperties sends it after a true presence flag.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTapeProperties1 implements XDRType , Serializable
{
	public int dummy;

	public RTapeProperties1()
	{ }

	public RTapeProperties1(int dummy)
	{
		this.dummy=dummy;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(dummy);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		dummy=xdrs.xdr_decode_int();
	}

}

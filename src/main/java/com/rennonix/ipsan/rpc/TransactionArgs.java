/*
 * Packs four ints (handle, mode, timeout and instance) into one RPC argument; xdr_encode writes
 * them in that order and xdr_decode reads them back the same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TransactionArgs implements XDRType, Serializable
{
	public int handle;
	public int mode;
	public int timeout;
	public int instance;
	
	//default constructor
	public TransactionArgs() {}

	//constructor with args
	public TransactionArgs(int handle, int mode, int timeout, int instance)
	{
		this.handle = handle;
		this.mode = mode;
		this.timeout = timeout;
		this.instance = instance;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		// This order is the wire layout; decode must list the fields identically or values land in
		// the wrong fields.
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(mode);
		xdrs.xdr_encode_int(timeout);
		xdrs.xdr_encode_int(instance);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		mode = xdrs.xdr_decode_int();
		timeout = xdrs.xdr_decode_int();
		instance = xdrs.xdr_decode_int();
	}
}

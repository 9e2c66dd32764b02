/*
 * Transfers a handle and a timeout as two XDR ints, in the same order in both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RenewTransactionArgs implements XDRType, Serializable
{
	public int handle;
	/**
	 * Passed through unchanged as a signed int; its unit and range are not checked here.
	 */
	public int timeout;
	public RenewTransactionArgs() 
	{
		 
 	}
	public RenewTransactionArgs(int handle,int timeout)
	{
		this.handle = handle;
		this.timeout = timeout;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_int(timeout);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		timeout = xdrs.xdr_decode_int();
	}
}

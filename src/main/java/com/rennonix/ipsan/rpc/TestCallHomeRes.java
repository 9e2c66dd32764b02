/*
 * Wraps a single int msgCode as an RPC result, written by xdr_encode and read back by xdr_decode
 * as one integer.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TestCallHomeRes implements XDRType, Serializable
{
	public int msgCode;
	
	//default constructor
	public TestCallHomeRes() {}

	//constructor with args
	public TestCallHomeRes(int msgCode)
	{
		this.msgCode = msgCode;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(msgCode);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		// Overwrites msgCode, so a reused instance keeps no earlier value.
		msgCode = xdrs.xdr_decode_int();
	}
}

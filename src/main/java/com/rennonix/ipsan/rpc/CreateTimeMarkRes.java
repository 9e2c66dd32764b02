/*
 * Reply to a time-mark request: a message code and a timestamp, written and read as two
 * consecutive XDR ints.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateTimeMarkRes implements XDRType, Serializable
{
	public int				msgCode;
	/**
	 * Held as a 32-bit int on both sides, so the value is limited to the int range.
	 */
	public int				timestamp;

	public CreateTimeMarkRes() {};

	public CreateTimeMarkRes(int msgCode, int timestamp)
	{
		this.msgCode = msgCode;
		this.timestamp = timestamp;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int( msgCode );
		xdrs.xdr_encode_int( timestamp );
		return;
	}

	public void xdr_decode( XDRStream xdrs )
            throws RPCException
	{
		msgCode = xdrs.xdr_decode_int();
		timestamp = xdrs.xdr_decode_int();
		return;
	}
}

/*
 * Holds a status code and a four-byte ip value, sent over XDR as an int followed by four bytes of
 * fixed-length opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSwitchIPRes implements XDRType, Serializable
{
	public int msgCode;
	/**
	 * Starts as four zero bytes, the same length that encode writes, so a default-constructed
	 * reply already has an array to encode.
	 */
	public byte[] ip = new byte[4];
	
	public GetSwitchIPRes() {}
	
	public GetSwitchIPRes(int msgCode, byte[] ip) {
		this.msgCode = msgCode;
		this.ip = ip;
	}

	public void xdr_encode(XDRStream xs)
	{
		xs.xdr_encode_int(msgCode);
		xs.xdr_encode_opaque(ip, 4);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		msgCode = xs.xdr_decode_int();
		ip = xs.xdr_decode_opaque(4);
	}
}

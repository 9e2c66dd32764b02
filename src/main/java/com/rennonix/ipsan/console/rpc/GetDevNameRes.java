/*
 * Holds a device-name reply as a status code plus an opaque byte array. The name stays as raw
 * bytes here with no character decoding, and it is written and read after msgCode in that fixed
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetDevNameRes.
 */

public class GetDevNameRes implements XDRType, Serializable {
	public int msgCode;
	public byte [] name;


	public GetDevNameRes() {
	}


	public GetDevNameRes(int msgCode, byte [] name) {
		this.msgCode = msgCode;
		this.name = name;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		xdr.xdr_encode_opaque(name);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		name = xdr.xdr_decode_opaque();
	}


}

/*
 * Carries one int msgCode, encoded and decoded as a single XDR int; the object has no other state
 * to move.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSDoesLocalVirtualDevExistRes implements XDRType, Serializable {

	public int msgCode;
	
	public RTSDoesLocalVirtualDevExistRes() {	
	}

	public RTSDoesLocalVirtualDevExistRes(int msgCode) {
		super();
		this.msgCode = msgCode;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
	}
}

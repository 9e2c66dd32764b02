/*
 * Result carrying a single int message code; it is the only field, written and read as one XDR
 * int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MNodeHasSharedTapesRes implements XDRType, Serializable {
	public int msgCode;

	public MNodeHasSharedTapesRes() {
	}

	public MNodeHasSharedTapesRes(int msgCode) {
		this.msgCode = msgCode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.msgCode = xdrs.xdr_decode_int();
	}
}

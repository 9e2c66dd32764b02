/*
 * Holds the reply to a policy delete as a single XDR int, msgCode, which is the only value encoded
 * or decoded.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AIORDEDeletePolicyRes implements XDRType, Serializable {
	public int msgCode;

	public AIORDEDeletePolicyRes() {
	}

	public AIORDEDeletePolicyRes(int msgCode) {
		this.msgCode = msgCode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
	}
}

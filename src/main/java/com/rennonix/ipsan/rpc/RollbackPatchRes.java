/*
 * Result of a rollback call that holds only a message code, sent and read as a single XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RollbackPatchRes implements XDRType, Serializable {
	/**
	 * This stays 0 after the no-argument constructor until it is set or decoded.
	 */
	public int msgCode;

	public RollbackPatchRes() {
	}

	public RollbackPatchRes(int msgCode) {
		this.msgCode = msgCode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.msgCode = xdrs.xdr_decode_int();
	}
}

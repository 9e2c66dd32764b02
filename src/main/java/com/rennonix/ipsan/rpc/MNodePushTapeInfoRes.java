/*
 * Result holding just an int return code, written and read as a single XDR int with no other
 * fields around it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MNodePushTapeInfoRes implements XDRType, Serializable {
	public int rc;

	public MNodePushTapeInfoRes() {
	}

	public MNodePushTapeInfoRes(int rc) {
		this.rc = rc;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.rc);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.rc = xdrs.xdr_decode_int();
	}
}

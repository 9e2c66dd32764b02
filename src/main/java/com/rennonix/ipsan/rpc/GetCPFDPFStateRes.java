/*
 * Reply record holding two ints, a return code and an enabled value, serialised rc first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCPFDPFStateRes implements XDRType, Serializable {
	public int rc;
	public int enabled;

	public GetCPFDPFStateRes() {}

	public GetCPFDPFStateRes(int rc, int enabled) {
		this.rc = rc;
		this.enabled = enabled;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(rc);
		xdrs	.xdr_encode_int(enabled);
	}

	/**
	 * Reads rc then enabled, the same order xdr_encode writes them.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		rc = xdrs.xdr_decode_int();
		enabled = xdrs.xdr_decode_int();
	}
}

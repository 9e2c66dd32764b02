/*
 * Result counterpart of ResolveHostnameToIPArgs: a message code followed by the address as opaque
 * bytes, written and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResolveHostnameToIPRes implements XDRType, Serializable {
	public int msgCode;
	public byte[] ip;

	public ResolveHostnameToIPRes() {
	}

	public ResolveHostnameToIPRes(int msgCode, byte[] ip) {
		this.msgCode = msgCode;
		this.ip = ip;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_opaque(this.ip);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.msgCode = xdrs.xdr_decode_int();
		// The length of ip is whatever the stream holds; this code places no limit on it.
		this.ip = xdrs.xdr_decode_opaque();
	}
}

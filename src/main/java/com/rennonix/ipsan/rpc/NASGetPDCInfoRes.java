/*
 * Reply holding a status int and two opaque byte arrays, domain and sid. Both methods handle
 * status, then domain, then sid. Swapping the two opaque calls would still decode, but the fields
 * would be mixed up.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetPDCInfoRes implements XDRType, Serializable {

	public int status;
	public byte[] domain;
	public byte[] sid;

	public NASGetPDCInfoRes() {
	}

	public NASGetPDCInfoRes(int status, byte[] domain, byte[] sid) {
		this.status = status;
		this.domain = domain;
		this.sid = sid;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(status);
		x.xdr_encode_opaque(domain);
		x.xdr_encode_opaque(sid);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		status = x.xdr_decode_int();
		domain = x.xdr_decode_opaque();
		sid = x.xdr_decode_opaque();
	}
}

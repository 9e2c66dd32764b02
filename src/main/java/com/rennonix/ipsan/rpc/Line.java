/*
 * Wraps a single opaque byte array as an XDR value, written and read back as one opaque item; data
 * must be set before encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Line implements XDRType, Serializable {
	public byte[] data;

	public Line() {
	}

	public Line(byte[] data) {
		this.data = data;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.data = xdrs.xdr_decode_opaque();
	}
}

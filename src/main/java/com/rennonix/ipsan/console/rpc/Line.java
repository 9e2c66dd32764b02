/*
 * Wraps a single byte array and moves it over XDR as one variable-length opaque: a length word
 * followed by the padded bytes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Line implements XDRType, Serializable {
	public byte[] data;
	public Line() {	}
	public Line(
		byte[] data
	) {
		this.data = data;
	}
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_opaque(data);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		data = rs.xdr_decode_opaque();
	}
}

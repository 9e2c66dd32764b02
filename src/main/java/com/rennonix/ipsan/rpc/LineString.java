/*
 * Wraps a single string as an XDR value sent as one XDR string; the tape-info push request uses it
 * as the element type of its string list.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LineString implements XDRType, Serializable {
	public String line;

	public LineString() {
	}

	public LineString(String line) {
		this.line = line;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(this.line);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.line = xdrs.xdr_decode_string();
	}
}

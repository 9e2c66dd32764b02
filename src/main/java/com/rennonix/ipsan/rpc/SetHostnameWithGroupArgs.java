/*
 * Carries a handle, then hostname and group as XDR strings, with decode reading them in the same
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetHostnameWithGroupArgs implements XDRType, Serializable {
	public int handle;
	public String hostname;
	public String group;

	public SetHostnameWithGroupArgs() {
	}

	public SetHostnameWithGroupArgs(int handle, String hostname, String group) {
		this.handle = handle;
		this.hostname = hostname;
		this.group = group;
	}

	/**
	 * Unlike a byte-array hostname, these fields go through xdr_encode_string, so the stream's
	 * string encoding decides the wire bytes.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_string(this.hostname);
		xdrs.xdr_encode_string(this.group);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.hostname = xdrs.xdr_decode_string();
		this.group = xdrs.xdr_decode_string();
	}
}

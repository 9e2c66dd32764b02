/*
 * Transfers two ints, handle and enabled, over an XDR stream in a fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetIPStorServerInFailoverArgs implements XDRType, Serializable {
	public int handle;
	/**
	 * An int rather than a boolean, written as a plain XDR integer; this class enforces no range
	 * on it.
	 */
	public int enabled;

	public SetIPStorServerInFailoverArgs() {
	}

	public SetIPStorServerInFailoverArgs(int handle, int enabled) {
		this.handle = handle;
		this.enabled = enabled;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.enabled);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.enabled = xdrs.xdr_decode_int();
	}
}

/*
 * Sends a handle and a modules value over XDR as two plain ints, encoded and decoded in the same
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RestartModuleArgs implements XDRType, Serializable {
	public int handle;
	/**
	 * This goes on the wire as a single int, and this code gives it no further structure.
	 */
	public int modules;

	public RestartModuleArgs() {
	}

	public RestartModuleArgs(int handle, int modules) {
		this.handle = handle;
		this.modules = modules;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.modules);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.modules = xdrs.xdr_decode_int();
	}
}

/*
 * Holds two ints, handle and level, and writes or reads them over an XDR stream in that fixed
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetDebugLevelArgs implements XDRType, Serializable {
	public int handle;
	public int level;

	public SetDebugLevelArgs() {
	}

	public SetDebugLevelArgs(int handle, int level) {
		this.handle = handle;
		this.level = level;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.level);
	}

	/**
	 * Assumes the stream is positioned at handle; reading level first would swap the two values
	 * without any error, since both are plain ints.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.level = xdrs.xdr_decode_int();
	}
}

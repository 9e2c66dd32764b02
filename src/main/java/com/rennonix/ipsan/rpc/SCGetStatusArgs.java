/*
 * Encodes two ints, scHandle then mode, and decodes them in that same order; swapping either
 * method's order would mix the two values up.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetStatusArgs implements XDRType, Serializable {
	public int scHandle;
	public int mode;

	public SCGetStatusArgs() {
	}

	public SCGetStatusArgs(int scHandle, int mode) {
		this.scHandle = scHandle;
		this.mode = mode;
	}

	/**
	 * Neither value is checked; any int is sent as given.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.scHandle);
		xdrs.xdr_encode_int(this.mode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.scHandle = xdrs.xdr_decode_int();
		this.mode = xdrs.xdr_decode_int();
	}

}

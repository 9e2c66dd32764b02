/*
 * Sends scHandle then mode as two ints, the same wire layout as the status request's arguments.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCRescanArgs implements XDRType, Serializable {
	public int scHandle;
	public int mode;

	public SCRescanArgs() {
	}

	public SCRescanArgs(int scHandle, int mode) {
		this.scHandle = scHandle;
		this.mode = mode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.scHandle);
		xdrs.xdr_encode_int(this.mode);
	}

	/**
	 * Fields are read in encode order; if the stream fails, later fields stay unchanged.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.scHandle = xdrs.xdr_decode_int();
		this.mode = xdrs.xdr_decode_int();
	}

}

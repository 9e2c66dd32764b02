/*
 * Holds one int handle, written and read as a single XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetTranStatusArgs implements XDRType, Serializable {
	public int scHandle;

	public SCGetTranStatusArgs() {
	}

	public SCGetTranStatusArgs(int scHandle) {
		this.scHandle = scHandle;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.scHandle);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		// If the read throws, scHandle keeps whatever value it had before.
		this.scHandle = xdrs.xdr_decode_int();
	}
}

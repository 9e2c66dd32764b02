/*
 * Carries two ints, handle and enabled, as request arguments moved to and from an XDR stream in
 * one fixed field order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class SetCPFDPFStateArgs implements XDRType, java.io.Serializable {

	public int handle;
	public int enabled;

	public SetCPFDPFStateArgs() {
	}

	public SetCPFDPFStateArgs(int handle, int enabled) {
		this.handle = handle;
		this.enabled = enabled;
	}

	/**
	 * Writes handle before enabled, the order xdr_decode expects when reading.
	 */
	public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_int(enabled);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
    handle = xdrs.xdr_decode_int();
    enabled = xdrs.xdr_decode_int();
	}
}

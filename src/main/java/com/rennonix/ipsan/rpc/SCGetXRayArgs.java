/*
 * Sends three ints, scHandle, type and size, and reads them back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetXRayArgs implements XDRType, Serializable {
	public int scHandle;
	public int type;
	public int size;

	public SCGetXRayArgs() {
	}

	public SCGetXRayArgs(int scHandle, int type, int size) {
		this.scHandle = scHandle;
		this.type = type;
		this.size = size;
	}

	/**
	 * The request carries no buffer, only these three ints.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.scHandle);
		xdrs.xdr_encode_int(this.type);
		xdrs.xdr_encode_int(this.size);
	}

	/**
	 * Decode fails with an RPCException from the stream; any fields read before the failure keep
	 * their new values.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.scHandle = xdrs.xdr_decode_int();
		this.type = xdrs.xdr_decode_int();
		this.size = xdrs.xdr_decode_int();
	}

}

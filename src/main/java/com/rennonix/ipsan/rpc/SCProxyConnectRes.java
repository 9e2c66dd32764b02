/*
 * A reply of two ints, Status then scHandle, decoded in the same order they are encoded.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCProxyConnectRes implements XDRType, Serializable {
	public int Status;
	public int scHandle;

	public SCProxyConnectRes() {
	}

	public SCProxyConnectRes(int Status, int scHandle) {
		this.Status = Status;
		this.scHandle = scHandle;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		xdrs.xdr_encode_int(this.scHandle);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		// Read straight from the stream after Status, with no check on its value here.
		this.scHandle = xdrs.xdr_decode_int();
	}

}

/*
 * Holds the reply to a connect call: a status code and a handle named like the scHandle field in
 * this package's argument types. Both are written and read as two XDR ints, in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCConnectRes implements XDRType, Serializable {
	public int Status;
	public int scHandle;

	public SCConnectRes() {
	}

	public SCConnectRes(int status, int scHandle) {
		this.Status = status;
		this.scHandle = scHandle;
	}

	/**
	 * Field order here is the wire layout. xdr_decode must read the same order, or the two values
	 * swap on the other side.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		stream.xdr_encode_int(scHandle);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		scHandle = stream.xdr_decode_int();
	}
}
